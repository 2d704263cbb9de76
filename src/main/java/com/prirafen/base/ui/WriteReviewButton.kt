/*
 * An image button whose constructors each post a task to itself after 3000 ms and install a
 * DispatchClickListener as its view click listener. Which runnable class is posted depends on the
 * constructor used, and that instance is kept for later access through dimRunnable.
 * showPressFeedback sets the private flag, drops opacity to 0.4 and posts a SplashRunnable 50 ms
 * later. A separate ClickCallback is only stored here.
 */
package com.prirafen.base.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import unnamed.ActionRunnable2
import unnamed.DelegatingRunnable
import unnamed.DispatchClickListener
import unnamed.DispatchRunnable
import unnamed.SplashRunnable

class WriteReviewButton: AppCompatImageView{
    constructor(context: Context) : super(context){
        pressResetTask = ActionRunnable2(this, 15)
        removeCallbacks(pressResetTask)
        postDelayed(pressResetTask,3000L)
        setOnClickListener(DispatchClickListener(this, 1))
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        pressResetTask = DelegatingRunnable(this, 14)
        removeCallbacks(pressResetTask)
        postDelayed(pressResetTask,3000L)
        setOnClickListener(DispatchClickListener(this, 1))
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        pressResetTask = DispatchRunnable(this, 19)
        removeCallbacks(pressResetTask)
        postDelayed(pressResetTask,3000L)
        setOnClickListener(DispatchClickListener(this, 1))
    }

    /**
     * An overload, not an override: a ClickCallback argument lands in clickCallback and leaves the
     * view's DispatchClickListener in place.
     */
    fun setOnClickListener(listener: ClickCallback) {
        this.clickCallback = listener
    }


    companion object{
        const val defaultFlag = 0
        @JvmStatic
        fun showPressFeedback(me: WriteReviewButton) {
            // pressed here is the class's private flag, the one isDimmed exposes, not the view's
            // own pressed state.
            me.apply { pressed = true;alpha = 0.4f;postDelayed(SplashRunnable(me, 15),50) }
        }

        @JvmStatic
        fun runPostedAction(me: WriteReviewButton) = showPressFeedback(me)
    }

    var clickCallback: ClickCallback? = null
    private var pressed = false
    // Posted 3 seconds after construction
    private val pressResetTask: Runnable
    interface ClickCallback{
        fun onClick()
    }

    // The names the click and runnable dispatchers use for the dim task, the dimmed flag and the
    // callback.
    val dimRunnable: Runnable
        get() = pressResetTask
    var isDimmed: Boolean
        get() = pressed
        set(value) {
            pressed = value
        }
    var listener: ClickCallback?
        get() = clickCallback
        set(value) {
            clickCallback = value
        }
}
