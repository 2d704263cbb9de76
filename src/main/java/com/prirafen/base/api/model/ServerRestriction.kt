package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * isRestriction is nullable, so an absent value differs from false.
 */
data class ServerRestriction(
    @field:JsonName(name = "label") val label: String?,
    @field:JsonName(name = "is_restriction") val isRestriction: Boolean?
)
