/*
 * Handles taps on a detail screen, where the integer action picks one of four behaviours on the
 * given DetailFragment. Two branches close the exit-confirm or report-comment dialog when one
 * exists. One toggles a lock on the player controls, using the bottom control bar's visibility as
 * the lock state. The other starts playback at once when the episode list holds exactly one
 * server.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.R
import com.prirafen.mainapp.main.detail.DetailFragment

class DetailClickListener4(val fragment: DetailFragment, val action: Int) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when (action)
        {
            0 -> {
                val exitConfirmDialog = fragment.exitConfirmDialog
                if (exitConfirmDialog != null) {
                    exitConfirmDialog.dismiss()
                }
            }
            1 -> {
                // Lock/unlock screen button
                val playerView = fragment.findCachedViewById(R.id.exo_player) as PlayerView
                // The lock state is not stored; GONE on the bottom bar means locked. For example,
                // a tap with the bar visible gives isLocked false and newLockState true, sets the
                // lock icon and passes true for all three control groups; the next tap finds the
                // bar GONE and reverses it.
                val isLocked = playerView.findViewById<RelativeLayout>(R.id.rl_control_bottom).visibility == View.GONE
                val newLockState = !isLocked

                val iconRes = if (isLocked) R.drawable.ic_open_screen_24 else R.drawable.ic_lock_screen_24
                playerView.findViewById<ImageView>(R.id.btn_lock_screen_icon).setImageResource(iconRes)

                // All three groups take the same flag, so they always change with the bottom bar
                // that the next tap reads.
                ViewUtils.setHiddenIf(playerView.findViewById<RelativeLayout>(R.id.rl_control_top), newLockState)
                ViewUtils.setHiddenIf(playerView.findViewById<RelativeLayout>(R.id.rl_control_bottom), newLockState)
                ViewUtils.setHiddenIf(playerView.findViewById<LinearLayout>(R.id.ll_control_center), newLockState)
            }
            2 -> {
                // Plays directly when the episode has exactly one server
                val listEpisodeData = fragment.movieViewModel.episodeListLiveData.value
                if (listEpisodeData != null) {
                    val listServer = listEpisodeData.data
                    // Lists with zero or several servers leave this tap without effect.
                    if (listServer != null && listServer.size == 1) {
                        val server = listServer[0]
                        val listServerData = server.serverData
                        // Without server data, no loading indicator or video request happens.
                        if (listServerData != null) {
                            fragment.showLoadingVideo()
                            // The watch progress is saved for the episode that plays.
                            fragment.movieViewModel.currentEpisode = server
                            fragment.movieViewModel.loadVideo(
                                fragment.detailViewModel.movieId,
                                server,
                                listServerData,
                                fragment.detailViewModel.episodeId
                            )
                        }
                        // Set whenever there is exactly one server, even if its data was null.
                        fragment.movieViewModel.selectedServer = server
                    }
                }
            }
            else -> {
                // Any action other than 0, 1 or 2 lands here.
                val reportCommentDialog = fragment.reportCommentDialog
                if (reportCommentDialog != null) {
                    reportCommentDialog.dismiss()
                }
            }
        }
    }
}
