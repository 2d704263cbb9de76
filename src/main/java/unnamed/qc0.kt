package unnamed

import com.squareup.moshi.JsonReader

typealias qc0 = JsonReader
