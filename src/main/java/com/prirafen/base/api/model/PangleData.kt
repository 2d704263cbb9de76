package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Holds the Pangle app id; null when the key is missing.
 */
data class PangleData(
    @field:JsonName(name = "pangle_app_id")
    val pangleAppId: String?
)
