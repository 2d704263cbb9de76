package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Nullable isRemove gives three states: null, false and true.
 */
data class RemoveAdsResponse(
    @field:sa0(name = "is_remove") val isRemove: Boolean?
)
