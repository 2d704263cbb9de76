/*
 * Switches a TextView between a five-line, ellipsized view and the full text on each tap. Kotlin
 * runs the init block before each constructor body, so the click listener is installed first and
 * collapse then sets every new instance to collapsed.
 */
package com.prirafen.base.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows the first COLLAPSED_LINES lines with an ellipsis; a tap shows the whole text and the next
 * tap collapses it again.
 */
class ExpandableTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        collapse()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        collapse()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        collapse()
    }

    var isExpanded = false
        private set

    init {
        setOnClickListener {
            if (isExpanded) collapse() else expand()
        }
    }

    fun expand() {
        isExpanded = true
        // Int.MAX_VALUE lifts the line limit, and a null ellipsize drops the trailing ellipsis.
        maxLines = Int.MAX_VALUE
        ellipsize = null
    }

    fun collapse() {
        isExpanded = false
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
    }

    companion object {
        const val COLLAPSED_LINES = 5
    }
}
