package unnamed

import com.squareup.moshi.Json

/**
 * The JSON name annotation of the API models: Moshi reads it from the field, so models write it
 * as @field:JsonName(name = "...").
 */
typealias JsonName = Json
