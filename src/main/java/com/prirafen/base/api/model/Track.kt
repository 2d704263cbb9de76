package com.prirafen.base.api.model

import unnamed.sa0

/**
 * Both fields are nullable, so a track may lack file or kind.
 */
data class Track(
    @field:sa0(name = "file") val file: String?,
    @field:sa0(name = "kind") val kind: String?
)
