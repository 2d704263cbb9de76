package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Both key and value are nullable, so callers must check each one.
 */
data class VideoHeader(
        @sa0(name = "key")
        val key: String?,
        @sa0(name = "value")
        val value: String?
)
