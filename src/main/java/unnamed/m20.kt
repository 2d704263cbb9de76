package unnamed

import com.squareup.moshi.FromJson

typealias m20 = FromJson
