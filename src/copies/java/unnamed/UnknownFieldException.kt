/*
 * Signals a serialization error that names an unknown field index.
 */
package unnamed

import kotlin.PublishedApi

@PublishedApi
internal class UnknownFieldException(index: Int) :
    SerializationException("An unknown field for index $index")
