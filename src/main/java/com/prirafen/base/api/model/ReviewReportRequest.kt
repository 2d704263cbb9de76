/*
 * Request body carrying only the id of the review post being reported.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class ReviewReportRequest(
    @field:Json(name = "review_post_id") val reviewPostId: Int
)
