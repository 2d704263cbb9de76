package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * One stream of a token server: its quality label and its file URL.
 */
data class Data(
    @field:JsonName(name = "label") val label: String? = null,
    @field:JsonName(name = "file") val file: String? = null
)
