/*
 * Wraps a JsonElementMarker's readIfAbsent as a two-argument function, recording whether the
 * element at an index is required yet nullable.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ReadIfAbsentFunction(marker: JsonElementMarker) :
    Function2<SerialDescriptor, Int, Boolean>,
    FunctionReferenceImpl(2, marker, JsonElementMarker::class.java,
        "readIfAbsent",
        "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z",
        0) {

    override fun invoke(descriptor: SerialDescriptor, index: Int): Boolean {
        val marker = receiver as JsonElementMarker
        // Optional element gives false; required nullable gives true; required non-null gives
        // false.
        marker.isUnmarkedNull = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
        return marker.isUnmarkedNull
    }
}
