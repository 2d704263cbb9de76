/*
 * Handles clicks on the movie detail screen, and the mode fixed at construction picks the action.
 * The favorite mode either unfavorites at once or opens a reusable play-list sheet. The rating
 * mode reads the dialog's bar and posts a vote through the movie API on the data source's
 * schedulers. It tracks that request in the view model's disposables and then shows a toast.
 */
package unnamed

import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRatingBar
import com.prirafen.R
import com.prirafen.base.api.model.VoteRequest
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.detail.DetailFragment

// mode 0: cast actions, 1: favorite / add to play list, anything else: submit the rating dialog
class DetailClickListener(b: DetailFragment, id: Int) : View.OnClickListener {
    private val mode = id
    private val fragment = b

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                fragment.showCastActions()
            }
            1 -> {
                // Missing detail data counts as not favorite, so the add path is taken.
                val liked = fragment.movieViewModel.movieDetailLiveData.value?.isFavorite ?: false
                if (liked) {
                    // Unfavoriting happens directly and no sheet is shown.
                    fragment.movieViewModel.setFavorite(false, null)
                    (fragment.findCachedViewById(ViewIds.icon_favorite) as ImageView)
                        .setImageResource(R.drawable.ic_add)
                } else {
                    // The sheet is created once and kept on the fragment, so later clicks reuse it
                    // and its listener.
                    if (fragment.playListSheet == null) {
                        val toolbarTitle = fragment.getString(R.string.play_list_bottom_sheet_header_title_add)
                        fragment.playListSheet = PlayListBottomSheetFragment(toolbarTitle)
                        fragment.playListSheet?.listener = fragment.playListListener
                    }
                    // The flag is set before show so a quick second click cannot show the sheet
                    // twice; a null sheet never equals false, so nothing happens then.
                    if (fragment.playListSheet?.isDialogShowing == false) {
                        fragment.playListSheet?.isDialogShowing = true
                        try {
                            fragment.playListSheet
                                    ?.show(fragment.childFragmentManager, fragment.playListSheet?.tag ?: "playListBottomSheetDetail")
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                            // Clearing the flag after a failed show lets a later click try again.
                            fragment.playListSheet?.isDialogShowing = false
                        }
                    }
                }
            }
            else -> {
                // The dialog is dismissed first, but its rating bar is still read below.
                fragment.optionsDialog?.dismiss()
                val ratingBar = fragment.optionsDialog?.findViewById<AppCompatRatingBar>(ViewIds.rating_bar)
                // Stars are doubled and truncated to a whole score, e.g. 3.5 gives 7 and 2.25
                // gives 4; a missing dialog or bar gives 0, and nothing is sent.
                val ratingCount = if (fragment.optionsDialog == null || ratingBar == null) 0 else (ratingBar.rating * 2).toInt()

                if (ratingCount != 0) {
                    // The device's ANDROID_ID identifies the voter, with the literal used when it
                    // is null.
                    val deviceOrEmail = Settings.Secure.getString(fragment.context?.contentResolver, Settings.Secure.ANDROID_ID) ?: "device_id"

                    val movieViewModel = fragment.movieViewModel
                    // The vote is posted only when the detail has an id, but the toast below is
                    // shown either way.
                    movieViewModel.movieDetailLiveData.value?.id?.toInt()?.let { movieId ->
                        val voteRequest = VoteRequest(ratingCount, deviceOrEmail)
                        val dataSource = movieViewModel.movieRepository.movieRemoteDataSource
                        // The request runs on the data source's schedulers and its result arrives
                        // on the main thread through the view model's ReportObserver.
                        val observer = SchedulerUtils.observeOnMainThread(
                                SchedulerUtils.subscribeOn(
                                        dataSource.schedulers,
                                        dataSource.movieApi.postRateMovie(movieId, voteRequest).retrofitResponseToResult()
                                ),
                                "movieApi.postRateMovie(m\u2026lers.androidMainThread())"
                        ).subscribeWith(movieViewModel.ReportObserver())
                        // Adding the subscription to the composite lets it be disposed with the
                        // view model's other work.
                        movieViewModel.compositeDisposable.add(observer)
                    }

                    // Success is announced as soon as the request is sent, not when it completes,
                    // and the name falls back to "anime".
                    var movieName = fragment.movieViewModel.movieDetailLiveData.value?.movieName ?: "anime"
                    Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.toast_rate_success, movieName), Toast.LENGTH_SHORT
                    ).show()

                }
            }
        }
    }
}
