package unnamed

import com.squareup.moshi.ToJson

typealias sc1 = ToJson
