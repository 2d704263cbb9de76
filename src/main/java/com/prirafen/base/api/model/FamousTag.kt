/*
 * Two reviewer states, with the ints 0 and 1 to compare against.
 */
package com.prirafen.base.api.model

/**
 * Compared with ReviewerProfile.famousTag.
 */
enum class FamousTag(val value: Int) {
    NORMAL(0), FAMOUS(1);
}
