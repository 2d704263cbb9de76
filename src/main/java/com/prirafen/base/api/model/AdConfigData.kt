package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Top-level wrapper that maps the response's "data" field to adData.
 */
data class AdConfigData(@field:JsonName(name = "data") val adData: AdData?)
