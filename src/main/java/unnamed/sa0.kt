package unnamed

import com.squareup.moshi.Json

/**
 * The same JSON name annotation as Json, under the name some models use.
 */
typealias sa0 = Json
