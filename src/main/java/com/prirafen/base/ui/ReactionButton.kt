/*
 * Draws a centred count inside a RelativeLayout and uses the view's selected state as the reaction
 * flag. initViews creates the count view, colours it white and posts a task that places it.
 * showSelected and showUnselected always change the flag and the text colour together, so the two
 * never disagree.
 */
package com.prirafen.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirafen.R
import unnamed.MiscUtils
import unnamed.RunnableTask

/**
 * A reaction counter of a review (love, like or dislike). The selected state marks the
 * reaction the user gave.
 */
class ReactionButton : RelativeLayout {
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private var countView: TextView? = null

    /**
     * isLiked and isChecked both only read isSelected, so they always give the same answer.
     */
    val isLiked: Boolean
        get() = isSelected

    val isChecked: Boolean
        get() = isSelected

    private fun initViews() {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        // Stored before showUnselected runs, so the first colour is applied to this view.
        countView = textView
        showUnselected()
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(CENTER_IN_PARENT)
        // Added once the view is attached, like the header layout's content.
        post(RunnableTask(this, textView, layoutParams, 3))
    }

    /**
     * A null count shows 0; large counts are shortened, e.g. 1500 gives "1.5K".
     */
    fun setReactionCount(count: Int?) {
        countView?.text = MiscUtils.formatCount(count)
    }

    fun showSelected() {
        // The colour follows the state: blue6 when selected, white when not.
        isSelected = true
        countView?.setTextColor(ContextCompat.getColor(context, R.color.blue6))
    }

    fun showUnselected() {
        isSelected = false
        countView?.setTextColor(ContextCompat.getColor(context, R.color.white))
    }
}
