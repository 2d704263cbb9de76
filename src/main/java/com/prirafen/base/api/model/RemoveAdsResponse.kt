/*
 * Moshi response holding one nullable flag read from the is_remove key.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class RemoveAdsResponse(
    @field:Json(name = "is_remove") val isRemove: Boolean?
)
