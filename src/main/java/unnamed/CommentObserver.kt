/*
 * Reacts to one of two observed streams for the detail screen, chosen by kind: kind 0 shows an
 * error dialog for a non-null error, and any other kind treats the value as a page of comments.
 * For a comment page it hides both spinners, shows the comment layout, clears the loading flag,
 * records the page and toggles the load-more button, then merges the comments into the fragment's
 * adapter. The adapter's comments list and commentMap must change together, because the map is
 * what stops an id from being added twice across pages.
 */
package unnamed

import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.GetCommentResponse
import com.prirafen.mainapp.main.detail.DetailFragment

class CommentObserver(val fragment: DetailFragment, val kind: Int) :
    Observer<Any?> {
    override fun onChanged(arg: Any?) {
        when (kind) {
            0 -> {
                val error = arg as Error?
                if (error != null) {
                    fragment.mainActivity?.showErrorDialog(error)
                }
            }
            else -> {
                val response = arg as GetCommentResponse?
                MiscUtils.hide(fragment.findCachedViewById(ViewIds.loading_more_comment) as ProgressBar)
                MiscUtils.hide(fragment.findCachedViewById(ViewIds.loading_refresh_comment) as ProgressBar)
                MiscUtils.show(fragment.findCachedViewById(ViewIds.comment_layout) as ConstraintLayout)
                // Cleared even when the response is null, so the flag never stays set once any
                // reply arrives.
                fragment.isLoadingComment = false
                if (response != null) {
                    val currentPage = response.currentPage
                    val totalPage = response.totalPage
                    if (currentPage != null && totalPage != null) {
                        // commentPage changes only when both counts are present; otherwise the
                        // page-1 check below uses the previous page. For example, page 3 of 3
                        // hides load-more, while page 2 of 3 shows it.
                        fragment.commentPage = currentPage
                        // No more pages to load once the last page is reached
                        MiscUtils.setHiddenIf(
                            fragment.findCachedViewById(ViewIds.btn_load_more_comment) as RelativeLayout,
                            currentPage >= totalPage
                        )
                    }
                    val comments = response.comments
                    if (comments != null) {
                        // Page 1 replaces the list and the ids of earlier loads.
                        if (fragment.commentPage == 1) {
                            val adapter = fragment.commentAdapter
                            if (adapter != null) {
                                adapter.comments = comments
                                adapter.commentMap.clear()
                                // The map is rebuilt from the new list; if a page repeats an id,
                                // the list keeps both entries but the map keeps the first.
                                for (data in comments) {
                                    if (!adapter.commentMap.containsKey(data.id)) {
                                        adapter.commentMap[data.id] = data
                                    }
                                }
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            val adapter = fragment.commentAdapter
                            if (adapter != null) {
                                // Later pages append only comments whose id is not already in the
                                // map, whether it came from an earlier page or from earlier in
                                // this page.
                                for (data in comments) {
                                    if (!adapter.commentMap.containsKey(data.id)) {
                                        adapter.commentMap[data.id] = data
                                        adapter.comments.add(data)
                                    }
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
                // Runs for every comment response, including null, and hides the comment action
                // bar whenever the adapter reports no items.
                val adapter = fragment.commentAdapter
                if (adapter != null) {
                    MiscUtils.setHiddenIf(
                        fragment.findCachedViewById(ViewIds.cl_comment_action) as ConstraintLayout,
                        adapter.itemCount == 0
                    )
                }
            }
        }
    }

}
