/*
 * Exposes standard-library collection helpers as static companion methods: bulk adding, a reversed
 * view, binary search, a size estimate, deduplication, joining to text, minimum, random choice,
 * removal and conversion to arrays or sets. Each method forwards straight to one CollectionsKt__*
 * function, so results, exceptions and empty-input behaviour are those of the standard functions.
 * The two methods that take a mask hand it on untouched; the others fix their defaults themselves.
 */
package kotlin.collections

import java.util.ArrayList
import java.util.HashSet
import kotlin.ExperimentalStdlibApi
import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.random.Random
import kotlin.sequences.Sequence
import okio.ByteString

class CollectionsKt private constructor() : CollectionsKt___CollectionsKt() {
    companion object {
        @JvmStatic
        fun a(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
            // Adds the elements in iteration order; the Boolean the standard addAll returns is
            // dropped, so callers cannot tell whether collection changed.
            CollectionsKt__MutableCollectionsKt.addAll(collection, elements)
        }

        @JvmStatic
        fun b(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
            CollectionsKt__MutableCollectionsKt.addAll(collection, elements)
        }

        @JvmStatic
        fun c(collection: MutableCollection<Any?>, elements: Array<Any?>) {
            CollectionsKt__MutableCollectionsKt.addAll(collection, elements)
        }

        @JvmStatic
        fun d(list: ArrayList<Any?>): MutableList<Any?> {
            // Returns a live reversed view, not a copy: index 0 of the result is the last element
            // of list, and writes through the view change list.
            return CollectionsKt__ReversedViewsKt.asReversedMutable(list)
        }

        @JvmStatic
        fun e(list: List<ByteString>, element: ByteString): Int {
            // Mask 6 defaults fromIndex and toIndex, so the whole list is searched; list must
            // already be sorted, and a miss returns -(insertion point)-1, e.g. -1 when element
            // sorts before every entry.
            return CollectionsKt__CollectionsKt.`binarySearch$default`(list, element, 0, 0, 6, null)
        }

        @PublishedApi
        @JvmStatic
        internal fun f(iterable: Iterable<Any?>): Int {
            // Yields the size when iterable is a Collection and 10 otherwise, as a capacity hint
            // for a list built from it.
            return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, 10)
        }

        @JvmStatic
        fun g(list: ArrayList<Any?>): List<Any?> {
            // Keeps the first occurrence of each element by equals, in original order: [1, 2, 1,
            // 3] gives [1, 2, 3].
            return CollectionsKt___CollectionsKt.distinct(list)
        }

        @JvmStatic
        fun h(list: List<Any?>): List<Any?> {
            // Returns a new list without the last element; an empty list gives an empty list
            // rather than an error.
            return CollectionsKt___CollectionsKt.dropLast(list, 1)
        }

        // Each bit set in mask makes the matching argument take its default value
        @JvmStatic
        fun i(
            iterable: Iterable<Any?>,
            buffer: Appendable,
            separator: String?,
            prefix: String?,
            postfix: String?,
            transform: ((Any?) -> CharSequence)?,
            mask: Int
        ): Appendable {
            // The 0 and null in the limit and truncated slots are used only when mask leaves bits
            // 16 and 32 clear; with both set, every element is written.
            return CollectionsKt___CollectionsKt.`joinTo$default`(iterable, buffer, separator, prefix, postfix, 0, null, transform, mask, null)
        }

        @JvmStatic
        fun j(iterable: Iterable<Any?>): String {
            // All arguments are explicit: limit -1 means no limit, so [1, 2] becomes "<1, 2>" and
            // "..." never appears.
            return CollectionsKt___CollectionsKt.joinToString(iterable, ", ", "<", ">", -1, "...", null)
        }

        // Each bit set in mask makes the matching argument take its default value
        @JvmStatic
        fun k(
            iterable: Iterable<Any?>,
            separator: String?,
            prefix: String?,
            postfix: String?,
            transform: ((Any?) -> CharSequence)?,
            mask: Int
        ): String {
            // Here limit and truncated are bits 8 and 16 of mask, one lower than in i because
            // there is no buffer parameter.
            return CollectionsKt___CollectionsKt.`joinToString$default`(iterable, separator, prefix, postfix, 0, null, transform, mask, null)
        }

        @SinceKotlin("1.4")
        @JvmStatic
        fun l(list: ArrayList<Comparable<Any>>): Comparable<Any>? {
            // Compares with compareTo and replaces the current minimum only when strictly greater,
            // so ties keep the earliest element; empty gives null.
            return CollectionsKt___CollectionsKt.minOrNull(list)
        }

        @SinceKotlin("1.3")
        @JvmStatic
        fun m(collection: Collection<Any?>, random: Random.Default): Any? {
            // An empty collection throws NoSuchElementException instead of returning null.
            return CollectionsKt___CollectionsKt.random(collection, random)
        }

        @SinceKotlin("1.4")
        @WasExperimental(ExperimentalStdlibApi::class)
        @JvmStatic
        fun n(list: ArrayList<Any?>) {
            // Does nothing on an empty list, and the removed element is not returned.
            CollectionsKt__MutableCollectionsKt.removeLastOrNull(list)
        }

        @JvmStatic
        fun o(iterable: MutableIterable<Any?>, predicate: (Any?) -> Boolean) {
            // Removes, in place through the iterator, every element for which predicate is false.
            CollectionsKt__MutableCollectionsKt.retainAll(iterable, predicate)
        }

        @JvmStatic
        fun p(list: ArrayList<Boolean>): BooleanArray {
            // Copies into a new primitive array of the same size and order.
            return CollectionsKt___CollectionsKt.toBooleanArray(list)
        }

        @JvmStatic
        fun q(list: ArrayList<Any?>): HashSet<Any?> {
            // Duplicates collapse and iteration order is not kept.
            return CollectionsKt___CollectionsKt.toHashSet(list)
        }

        @JvmStatic
        fun r(list: ArrayList<Int>): IntArray {
            return CollectionsKt___CollectionsKt.toIntArray(list)
        }
    }
}
