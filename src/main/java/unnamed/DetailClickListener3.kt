/*
 * Handles three click actions on a DetailFragment, chosen by the action code. Code 0 applies a
 * pending episode only when playbackState is 1. Code 1 checks the country restriction before
 * switching episode mode. Any other code reloads comments from the first page, shows the refresh
 * spinner and hides the load-more button.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.prirafen.mainapp.main.detail.DetailFragment

class DetailClickListener3(
    val fragment: DetailFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {

            0 -> {
                if (fragment.playbackState == 1) {
                    fragment.applyPendingEpisode()
                }
            }


            // Download or switch episode mode
            1 -> {
                val data = fragment.detailViewModel.countryRestriction.value

                // When the restriction has download set to true, the dialog is shown. A null value
                // or false falls through, but the mode switches only while isWatchMode is set.
                if (data?.download == true) {
                    fragment.mainActivity?.showCountryRestrictionDialog()
                } else {
                    if (fragment.isWatchMode) {
                        fragment.switchEpisodeMode()
                    }
                }
            }

            // Refresh comments from the first page
            else -> {
                // Paging is reset before the load, so the request always starts at page 1 with 40
                // items, whatever was loaded before.
                fragment.startPage = 1
                fragment.pageSize = 40

                fragment.movieViewModel.loadComments(
                    fragment.detailViewModel.movieId,
                    fragment.startPage,
                    fragment.pageSize
                )

                (fragment.findCachedViewById(ViewIds.loading_refresh_comment) as ProgressBar)
                    .show()

                (fragment.findCachedViewById(ViewIds.btn_load_more_comment) as RelativeLayout)
                    .hide()
            }

        }
    }
}
