/*
 * Gives each notice display kind a fixed integer code in value.
 */
package com.prirafen.base.api.model

enum class NoticeType(val value: Int) {
    NATIVE(0),
    WEB_VIEW(1)
}
