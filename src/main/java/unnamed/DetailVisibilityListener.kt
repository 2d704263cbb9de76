/*
 * Calls updateSkipIntro on the detail fragment each time the player controls' visibility changes.
 */
package unnamed

import com.google.android.exoplayer2.ui.PlayerControlView
import com.prirafen.mainapp.main.detail.DetailFragment

class DetailVisibilityListener(val fragment: DetailFragment) :
    PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        fragment.updateSkipIntro()
    }
}
