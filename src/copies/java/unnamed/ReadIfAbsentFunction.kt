package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class ReadIfAbsentFunction(tracker: ReadIfAbsentTracker) :
    Function2<SerialDescriptor, Int, Boolean>,
    FunctionReferenceImpl(2, tracker, ReadIfAbsentTracker::class.java,
        "readIfAbsent",
        "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z",
        0) {

    override fun invoke(descriptor: SerialDescriptor, index: Int): Boolean {
        val tracker = receiver as ReadIfAbsentTracker
        // An element counts as absent only when it is required yet its descriptor is nullable;
        // optional elements never count.
        tracker.absent = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
        return tracker.absent
    }
}
