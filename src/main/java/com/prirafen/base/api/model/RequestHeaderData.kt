package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Key and value may each be null and need checking before use.
 */
data class RequestHeaderData(
    @sa0(name = "key") val key: String?,
    @sa0(name = "value") val value: String?
)
