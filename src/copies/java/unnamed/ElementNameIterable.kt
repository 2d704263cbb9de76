/*
 * Makes a SerialDescriptor iterable as strings; every iterator() call builds a new
 * ElementNameIterator over the same descriptor.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

public class ElementNameIterable(val descriptor: SerialDescriptor) : Iterable<String> {
    override fun iterator(): Iterator<String> = ElementNameIterator(descriptor)
}
