/*
 * When the slide animation ends, shows the watch list or the download list according to
 * isWatchMode and hides the other.
 */
package unnamed

import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.mainapp.main.detail.DetailFragment

/**
 * Ends a switch between the watch and the download episode lists: once the leaving list has slid
 * out, only the list of the current mode stays visible.
 */
class EpisodeModeAnimationListener(private val fragment: DetailFragment) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The animation can end after the fragment's view is destroyed, when there are no views
        // left to act on, so it returns first.
        if (fragment.isViewDestroyed) return
        (fragment.findCachedViewById(ViewIds.rcv_episode) as RecyclerView).setHiddenIf(!fragment.isWatchMode)
        (fragment.findCachedViewById(ViewIds.rcv_download_episode) as RecyclerView).setHiddenIf(fragment.isWatchMode)
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
