/*
 * One Observer class serves three LiveData streams of a DetailFragment, chosen by mode. Ad data
 * builds the banner and interstitial managers, a portrait flag switches orientation, and any other
 * mode treats the value as a posted-comment response. That response re-enables and clears the
 * input and adds the comment to the adapter. Each mode casts value to its own type, so an observer
 * with the wrong mode on a stream throws ClassCastException.
 */
package unnamed

import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.prirafen.base.api.model.AdData
import com.prirafen.base.api.model.CommentData
import com.prirafen.base.api.model.PostCommentResponse
import com.prirafen.mainapp.main.detail.DetailFragment

class DetailObserver(private val fragment: DetailFragment, private val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                val adData = value as AdData?
                if (adData != null) {
                    // Each manager is built only once and later ad data is ignored. Creation is
                    // skipped while mainActivity is null, so a later emission can still build it.
                    if (fragment.bannerAdManager == null) {
                        val ctx = fragment.mainActivity
                        if (ctx != null) {
                            fragment.bannerAdManager = AdBannerManager(ctx, fragment.detailViewModel.showNormalBanner).apply {
                                setListener(fragment.bannerListener)
                                setAdData(adData)
                            }
                        }
                    }
                    if (fragment.interstitialAdManager == null) {
                        val ctx = fragment.mainActivity
                        if (ctx != null) {
                            fragment.interstitialAdManager = InterstitialAdManager(ctx).apply {
                                listener = fragment.interstitialListener
                                this.adData = adData
                            }
                        }
                    }
                }
            }
            1 -> {
                // A null value counts as false. The flag is set back to false after rotating, so
                // each request is handled once.
                if ((value as Boolean?) == true) {
                    fragment.setPortraitOrientation()
                    fragment.detailViewModel.portraitRequested.value = false
                }
            }
            else -> {
                // Input is re-enabled and cleared even when the response is null.
                val comment = value as PostCommentResponse?
                fragment.setCommentEnabled(true)
                (fragment.findCachedViewById(ViewIds.edt_comment) as EditText).setText("")
                if (comment != null) {
                    val userInfo = fragment.detailViewModel.userInfo.value
                    // The comment combines the response with the stored user name (empty if unset)
                    // and the current avatar and frame, which stay null while userInfo is null.
                    val newComment = CommentData(
                        comment.id,
                        fragment.detailViewModel.appPreferences.preferences.getString("user_name_key", ""),
                        userInfo?.avatarUrl,
                        userInfo?.avatarFrameUrl,
                        comment.comment,
                        comment.createdAt,
                        comment.totalLike,
                        0,
                        comment.isLike,
                        false
                    )
                    val adapter = fragment.commentAdapter
                    adapter?.addComment(newComment)
                    if (adapter != null) {
                        val commentActionLayout = fragment.findCachedViewById(ViewIds.cl_comment_action) as ConstraintLayout
                        // The action layout is hidden only if the adapter is still empty after the
                        // add.
                        commentActionLayout.setHiddenIf(adapter.itemCount == 0)
                    }
                }
            }
        }
    }
}
