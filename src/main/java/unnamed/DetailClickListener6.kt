/*
 * Handles clicks on the detail screen, with kind picking the action. Kind 0 skips the intro, 1
 * goes back, and 2 switches the episode list to watch mode with animations. Any other kind posts
 * the typed comment. Posting needs a stored user name; without one, a notice dialog is built once,
 * kept on the fragment and shown instead.
 */
package unnamed

import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.api.model.CommentRequest
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.mainapp.main.detail.DetailFragment

class DetailClickListener6(private val fragment: DetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (fragment.findCachedViewById(R.id.btn_skip_intro) as TextView).visibility = View.GONE
                // introEndSeconds is scaled to milliseconds for seekTo, so a value of 90 seeks to
                // 90000.
                fragment.exoPlayer?.seekTo(fragment.introEndSeconds * 1000L)
            }
            1 -> {
                fragment.mainActivity?.onBackPressed()
            }
            2 -> {
                // Nothing happens when watch mode is already on, so repeated taps do not replay
                // the colors or animations.
                if (!fragment.isWatchMode) {
                    fragment.isWatchMode = true
                    (fragment.findCachedViewById(R.id.btn_watch_mode) as TextView)
                        .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.btn_switch_episode_mode_active_bg))
                    (fragment.findCachedViewById(R.id.btn_download_mode) as TextView)
                        .setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.btn_switch_episode_mode_inactive_bg))
                    // The watch list is made visible and slides in while the download list
                    // animates out. EpisodeModeAnimationListener receives the events of that exit
                    // animation.
                    val episodeList = fragment.findCachedViewById(R.id.rcv_episode) as RecyclerView
                    episodeList.show()
                    val enterAnimation = AnimationUtils.loadAnimation(fragment.context, R.anim.left_enter)
                    (fragment.findCachedViewById(R.id.rcv_episode) as RecyclerView).startAnimation(enterAnimation)
                    val exitAnimation = AnimationUtils.loadAnimation(fragment.context, R.anim.right_exit)
                    exitAnimation.setAnimationListener(EpisodeModeAnimationListener(fragment))
                    (fragment.findCachedViewById(R.id.rcv_download_episode) as RecyclerView).startAnimation(exitAnimation)
                }
            }
            else -> {
                // A comment that is empty or only whitespace makes the click do nothing.
                if (!(fragment.findCachedViewById(R.id.edt_comment) as EditText).text.toString().isBlank()) {
                    val userName = fragment.detailViewModel.appPreferences.preferences.getString("user_name_key", "")
                    // The lookup defaults to an empty string, so a missing name also counts as
                    // blank and opens the dialog.
                    if (userName.isNullOrBlank()) {
                        // The dialog is configured only when it is first created and is reused
                        // afterwards. Its OK button gets DetailClickListener2 with kind 2.
                        if (fragment.confirmDialog == null) {
                            fragment.confirmDialog = Dialog(fragment.requireContext()).apply {
                                requestWindowFeature(Window.FEATURE_NO_TITLE)
                            }
                            fragment.confirmDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                            fragment.confirmDialog?.setContentView(R.layout.dialog_notice)
                            fragment.confirmDialog?.setCancelable(true)
                            fragment.confirmDialog?.findViewById<TextView>(R.id.title)?.setText(fragment.getString(R.string.dialog_set_user_name_title))
                            fragment.confirmDialog?.findViewById<TextView>(R.id.description)?.setText(fragment.getString(R.string.dialog_set_user_name_decs))
                            fragment.confirmDialog?.findViewById<TextView>(R.id.ok_button)?.text = fragment.getString(R.string.dialog_set_user_name_button_label)
                            fragment.confirmDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener(DetailClickListener2(fragment, 2))
                        }
                        fragment.confirmDialog?.show()
                    } else {
                        // The user name is read a second time. Anonymous User is used only if this
                        // read returns null.
                        val request = CommentRequest(
                            movieId = fragment.detailViewModel.movieId,
                            userName = fragment.detailViewModel.appPreferences.preferences.getString("user_name_key", "")
                                ?: "Anonymous User",
                            avatarUrl = fragment.detailViewModel.userInfo.value?.avatarUrl,
                            avatarFrameUrl = fragment.detailViewModel.userInfo.value?.avatarFrameUrl,
                            content = (fragment.findCachedViewById(R.id.edt_comment) as EditText).text.toString(),
                        )
                        val movieViewModel = fragment.movieViewModel
                        val movieDetail = movieViewModel.movieDetailLiveData.value
                        // The comment is sent only when the movie detail and its id are both
                        // loaded; otherwise the click does nothing. The post goes to
                        // movieDetail.id, while the request body carries detailViewModel.movieId.
                        if (movieDetail != null) {
                            val movieId = movieDetail.id
                            if (movieId != null) {
                                // Comment input is turned off before the request is made.
                                fragment.setCommentEnabled(false)
                                val remoteDataSource = movieViewModel.movieRepository.movieRemoteDataSource
                                // movieId is converted with toInt for the API call. The request
                                // runs on the data source's schedulers, and its Result goes to a
                                // new PostCommentObserver.
                                val observer = applySchedulers(
                                    remoteDataSource.schedulers,
                                    remoteDataSource.movieApi.postUserComment(movieId.toInt(), request)
                                        .retrofitResponseToResult()
                                ).subscribeWith(movieViewModel.PostCommentObserver())
                                // Adding the subscription to compositeDisposable ties its disposal
                                // to the view model.
                                movieViewModel.compositeDisposable.add(observer)
                            }
                        }
                    }
                }
            }
        }
    }
}
