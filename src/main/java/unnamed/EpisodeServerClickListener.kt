/*
 * Handles a tap on an episode or server entry: the dialog always closes first, and the action then
 * runs only if the detail fragment is not detached and its view is not destroyed.
 */
package unnamed

import android.app.Dialog
import android.view.View
import com.prirafen.base.api.model.Server
import com.prirafen.mainapp.main.detail.DetailFragment

class EpisodeServerClickListener(
    val dialog: Dialog,
    val detailFragment: DetailFragment,
    val movieType: String,
    val episode: Server,
    val servers: List<Server>,
    val currentEpisodePosition: Int,
    val currentServer: Server?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        if (!detailFragment.isDetached && !detailFragment.isViewDestroyed) {
            // Set before either branch, so both paths see the history flag.
            detailFragment.isFromHistory = true
            // A "Movie" type, in any letter case, shows loading and decrypts the chosen episode
            // through the view model; any other type goes through the fragment's episode listener
            // with position and current server.
            if (movieType.equals("Movie", ignoreCase = true)) {
                detailFragment.showLoadingVideo()
                detailFragment.movieViewModel.decryptEpisodeData(detailFragment.detailViewModel.movieData, episode, servers, detailFragment.detailViewModel.movieHistoryData)
                detailFragment.movieViewModel.currentEpisode = episode
            } else {
                detailFragment.episodeClickListener.handleOnEpisodeClick(episode, servers, currentEpisodePosition, currentServer)
            }
        }
    }
}
