package com.prirafen.base.api.model

import unnamed.sa0

/**
 * The review post ID is the only data carried; no reason field exists.
 */
data class ReviewReportRequest(
    @field:sa0(name = "review_post_id") val reviewPostId: Int
)
