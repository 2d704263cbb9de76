package com.prirafen.base.api.model

import unnamed.JsonName

/**
 * success is nullable, so a missing value is not the same as false.
 */
data class SuccessResponse constructor(@field:JsonName(name = "success") val success: Boolean?)
