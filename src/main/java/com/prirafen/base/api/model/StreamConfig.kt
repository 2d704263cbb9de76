package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * isHide is nullable here, unlike ServerData.isHide, which defaults to false.
 */
data class StreamConfig(
    @field:JsonName(name = "label") val label: String?,
    @field:JsonName(name = "is_hide") val isHide: Boolean?
)
