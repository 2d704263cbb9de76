/*
 * Ranks comment tiers by an Int: TOP1 is highest at 3, NORMAL 0.
 */
package com.prirafen.base.api.model

enum class TopComment(val top: Int) {
    TOP1(3), TOP2(2), TOP3(1), NORMAL(0);
}
