/*
 * Moshi model for the response's top-level "data" object of ad settings.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class AdConfigData(@field:Json(name = "data") val adData: AdData?)
