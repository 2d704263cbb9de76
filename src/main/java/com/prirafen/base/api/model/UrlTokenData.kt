package com.prirafen.base.api.model

import unnamed.sa0

/**
 * source and sourceBk are separate Data lists, and either may be null.
 */
data class UrlTokenData(
    @field:sa0(name = "source") val source: List<Data>?,
    @field:sa0(name = "source_bk") val sourceBk: List<Data>?
)
