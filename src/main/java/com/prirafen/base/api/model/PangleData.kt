package com.prirafen.base.api.model

import com.squareup.moshi.Json

/**
 * Moshi reads the pangle_app_id key into pangleAppId, which may be null.
 */
data class PangleData(
    @field:Json(name = "pangle_app_id")
    val pangleAppId: String?
)
