/*
 * Wraps one nullable success flag, so a null value stays distinct from false.
 */
package com.prirafen.base.api.model

import com.squareup.moshi.Json

data class SuccessResponse constructor(@field:Json(name = "success") val success: Boolean?)
