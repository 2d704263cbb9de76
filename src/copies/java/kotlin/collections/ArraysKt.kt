/*
 * Gives Java callers static entry points, through @JvmStatic on the companion, to standard-library
 * array operations: copying a range from one array into another, filling an array, and joining its
 * elements into text. Each method only forwards its arguments to the matching
 * ArraysKt___ArraysJvmKt or ArraysKt___ArraysKt function, so ranges and exceptions follow the
 * standard copyInto, fill and joinTo rules. The private constructor leaves the companion as the
 * only way in.
 */
package kotlin.collections

import unnamed.FillValue

class ArraysKt private constructor() : ArraysKt___ArraysKt() {
    companion object {
        @SinceKotlin("1.3")
        @JvmStatic
        fun a(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            // endIndex is exclusive: startIndex 2 and endIndex 5 copy three elements into
            // destination at destinationOffset, destinationOffset+1 and destinationOffset+2.
            ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
        }

        @SinceKotlin("1.3")
        @JvmStatic
        fun b(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
        }

        @SinceKotlin("1.3")
        @JvmStatic
        fun c(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
        }

        @SinceKotlin("1.3")
        @JvmStatic
        fun d(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex)
        }

        // Copies into the start of the destination (default offset)
        @JvmStatic
        fun e(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
            // Mask 2 sets only bit 1, the destinationOffset slot, so the 0 passed there is
            // replaced by the default while startIndex and endIndex are used as given.
            ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, 0, startIndex, endIndex, 2, null)
        }

        // Each bit set in mask makes the matching argument take its default value
        @JvmStatic
        fun f(
            source: Array<Any?>,
            destination: Array<Any?>,
            destinationOffset: Int,
            startIndex: Int,
            endIndex: Int,
            mask: Int
        ) {
            // The caller's mask is handed on unchanged, so any slot whose bit it sets ignores the
            // value passed here.
            ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, destinationOffset, startIndex, endIndex, mask, null)
        }

        @JvmStatic
        fun g(array: IntArray) {
            // Mask 6 sets bits 1 and 2, the two range bounds, so the whole array is filled with 0
            // whatever bounds are written in those slots.
            ArraysKt___ArraysJvmKt.`fill$default`(array, 0, 0, 0, 6, null)
        }

        @JvmStatic
        fun h(array: Array<Any?>, element: FillValue) {
            // Same mask as g: element is stored into every slot, from the first to the last.
            ArraysKt___ArraysJvmKt.`fill$default`(array, element, 0, 0, 6, null)
        }

        @JvmStatic
        fun i(array: Array<Any?>, buffer: StringBuilder, transform: ((Any?) -> CharSequence)?) {
            // Mask 50 is 2+16+32, so separator, limit and truncation marker take their defaults
            // while "<", ">" and transform are used; ["a","b"] with no transform appends "<a, b>"
            // to buffer.
            ArraysKt___ArraysKt.`joinTo$default`(array, buffer, null, "<", ">", 0, null, transform, 50, null)
        }

        @JvmStatic
        fun j(array: Array<Any?>, prefix: String, postfix: String, transform: ((Any?) -> CharSequence)?): String {
            // Mask 24 is 8+16, defaulting only limit and truncation marker, so every element is
            // written in full between prefix and postfix with the separator passed here.
            return ArraysKt___ArraysKt.`joinToString$default`(array, "", prefix, postfix, 0, null, transform, 24, null)
        }
    }
}
