/*
 * Maps each spoiler level to an integer code from 0 to 2, except ALL, whose value is null.
 */
package com.prirafen.base.api.model

enum class SpoilerTag(val value: Int?) {
    ALL(null), NO_SPOILER(0), A_FEW_SPOILERS(1), SPOILER(2)
}
