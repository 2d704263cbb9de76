package unnamed

import com.squareup.moshi.JsonWriter

typealias hd0 = JsonWriter
