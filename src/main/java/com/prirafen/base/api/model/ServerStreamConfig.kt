package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * Two nullable StreamConfig lists, keyed source and source_bk.
 */
data class ServerStreamConfig(
    @field:JsonName(name = "source") val source: List<StreamConfig>?,
    @field:JsonName(name = "source_bk") val sourceBk: List<StreamConfig>?
)
