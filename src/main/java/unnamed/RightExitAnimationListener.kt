/*
 * Listens to the store's slide-out animation and hides the frame content once it ends.
 */
package unnamed

import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirafen.mainapp.main.store.StoreFragment

/**
 * Ends the store's switch to the avatar tab: once the frame content has slid out, it is hidden.
 */
class RightExitAnimationListener(val fragment: StoreFragment) : Animation.AnimationListener {
    /**
     * Start and repeat need no action.
     */
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    /**
     * The cast requires frame_content to be a ConstraintLayout.
     */
    override fun onAnimationEnd(animation: Animation?) {
        // The view may be gone when the animation ends after the screen was left.
        if (fragment.view == null) return
        (fragment.findCachedViewById(ViewIds.frame_content) as ConstraintLayout).hide()
    }
}
