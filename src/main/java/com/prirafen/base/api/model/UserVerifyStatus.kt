package com.prirafen.base.api.model

/**
 * Only 0 and 1 have constants, so other Int values match no entry.
 */
enum class UserVerifyStatus(val status: Int) {
    NOT_VERIFY(0), VERIFIED(1);
}
