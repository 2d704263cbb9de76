/*
 * Switches the store screen between avatar and frame content when a tab is selected, tab 0 for
 * avatars and tab 1 for frames. The incoming panel is made visible before its enter animation
 * starts, while the outgoing panel plays an exit animation that carries a listener built from the
 * fragment. Direction mirrors between the two: avatars enter from the left while frames exit
 * right, and frames enter from the right while avatars exit left. Views are looked up through the
 * fragment each time, so each call needs the fragment's views to be present as ConstraintLayouts.
 */
package unnamed

import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.prirafen.R
import com.prirafen.mainapp.main.store.StoreFragment

/**
 * Handles tab selection in the store screen, switching between the avatar and frame content.
 */
class StoreTabSelectionListener(val fragment: StoreFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.position
        // A null tab or any position other than 0 or 1 does nothing.
        when (tab?.position) {
            0 -> showAvatarTab()
            1 -> showFrameTab()
        }
    }

    /**
     * Unselect and reselect are ignored, so reselecting the current tab replays no animation.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * Animates and switches to the avatar content.
     */
    private fun showAvatarTab() {
        (fragment.findCachedViewById(ViewIds.ava_content) as ConstraintLayout).show()

        (fragment.findCachedViewById(ViewIds.ava_content) as ConstraintLayout).startAnimation(
            AnimationUtils.loadAnimation(fragment.context, R.anim.left_enter)
        )

        (fragment.findCachedViewById(ViewIds.frame_content) as ConstraintLayout).startAnimation(
            AnimationUtils.loadAnimation(fragment.context, R.anim.right_exit).apply {
                // The listener is set before startAnimation, so it is attached for the whole run.
                setAnimationListener(RightExitAnimationListener(fragment))
            }
        )
    }

    /**
     * Animates and switches to the frame content.
     */
    private fun showFrameTab() {
        (fragment.findCachedViewById(ViewIds.ava_content) as ConstraintLayout).startAnimation(
            AnimationUtils.loadAnimation(fragment.context, R.anim.left_exit).apply {
                // As in the avatar case, the exit listener is attached before the animation
                // starts.
                setAnimationListener(LeftExitAnimationListener(fragment))
            }
        )

        (fragment.findCachedViewById(ViewIds.frame_content) as ConstraintLayout).show()

        (fragment.findCachedViewById(ViewIds.frame_content) as ConstraintLayout).startAnimation(
            AnimationUtils.loadAnimation(fragment.context, R.anim.right_enter)
        )
    }
}
