/*
 * Shows a filterable, paged list of reviews mixed with ad views. It keeps the current filter
 * choices in fields and passes them to every ReviewViewModel.fetchReviews call. refreshReviews
 * resets the adapter's paging and ad flags and asks for page 1. The adapter's callbacks load
 * further pages, confirm reports, open the reviewer sheet, and post reactions and follows through
 * the view model's remote data source. LiveData observers stop the refresh spinner and redraw the
 * list, and the ad views are resumed or deactivated as the fragment is shown, hidden, paused or
 * resumed.
 */
package com.prirafen.mainapp.main.reviews

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.ReactionType
import com.prirafen.base.api.model.RecommendTag
import com.prirafen.base.api.model.ReviewFollowReviewerRequest
import com.prirafen.base.api.model.ReviewItem
import com.prirafen.base.api.model.ReviewOrderBy
import com.prirafen.base.api.model.ReviewReactionRequest
import com.prirafen.base.api.model.ReviewerProfile
import com.prirafen.base.api.model.ReviewerTag
import com.prirafen.base.api.model.SpoilerTag
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.base.ui.BaseFragment
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.base.ui.WriteReviewButton
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.bottomsheet.ReviewerProfileBottomSheet
import unnamed.MovieViewModel
import unnamed.MovieViewModel2
import unnamed.CallbackObserver
import unnamed.FragmentChangeObserver
import unnamed.ItemClickListener2
import unnamed.ObserverDispatcher
import unnamed.SwitchObserver
import unnamed.SwitchObserver2
import unnamed.SwitchObserver3
import unnamed.setListener
import unnamed.ReviewAdapter
import unnamed.ReviewViewModel
import unnamed.ScopeHelpers
import unnamed.SchedulerUtils
import unnamed.ViewModelResolver
import kotlin.LazyThreadSafetyMode

class ReviewsFragment : BaseFragment() {
    /**
     * Maps view ids to views found under the fragment's root view. clearItems empties it when the
     * view is destroyed, so views from an old hierarchy are never returned.
     */
    private val viewCache:MutableMap<Int, View> = mutableMapOf()
    /**
     * Resolved on first access; LazyThreadSafetyMode.NONE does no locking, so that first access
     * must not race across threads.
     */
    private val sharedViewModel:MovieViewModel2 by lazy(mode=LazyThreadSafetyMode.NONE){
            ScopeHelpers.getViewModel(this@ReviewsFragment, MovieViewModel2::class, null, null)
        }
    // The scope is resolved eagerly; the view model itself only on first access.
    val reviewsViewModel:ReviewViewModel by ScopeHelpers.getOrCreateScope(this).let { scope ->
        lazy (mode = LazyThreadSafetyMode.NONE){
            ViewModelResolver.resolveViewModel(
                    scope, this@ReviewsFragment,
                    ReviewViewModel::class,
                    null, null)
        }
    }
    /**
     * Assigned in onViewCreated, so it is null before then and every use goes through ?.
     */
    var mainActivity: MainActivity? = null
    /**
     * Built on the first report and reused after that; only its OK listener is replaced on each
     * report.
     */
    var reportDialog: Dialog? = null
    /**
     * Created on the first tap of the filter row and reused for later taps.
     */
    var filterBottomSheet: ReviewFilterBottomSheet? = null
    private var reviewerProfileBottomSheet: ReviewerProfileBottomSheet? = null
    var reviewAdapter: ReviewAdapter? = null
    /**
     * Current filter state, which defaults to all categories and tags, newest first. The same five
     * values go into every fetchReviews call, for refreshes and for paging alike.
     */
    private var category = CATEGORY_ALL
    private var recommendTag: Int? = RecommendTag.ALL.value
    private var spoilerTag: Int? = SpoilerTag.ALL.value
    private var reviewerTag: Int? = ReviewerTag.ALL.value
    private var orderBy: Int? = ReviewOrderBy.NEWEST.value

    val filterListener: ReviewFilterBottomSheet.FilterListener =
        object : ReviewFilterBottomSheet.FilterListener {
            // A null category falls back to CATEGORY_ALL, but the other null choices are stored as
            // null and passed on as they are. The list then reloads and scrolls to the top.
            override fun onFiltersApplied(idCategory: String?, idReviewType: Int?, idSpoilerType: Int?, idReviewerType: Int?, idOrderBy: Int?) {
                category = idCategory ?: CATEGORY_ALL
                recommendTag = idReviewType
                spoilerTag = idSpoilerType
                reviewerTag = idReviewerType
                orderBy = idOrderBy
                refreshReviews(true)
            }
        }
    private val profileListener: ReviewerProfileBottomSheet.ProfileListener =
        object : ReviewerProfileBottomSheet.ProfileListener {
            // Updates the loaded items first so the list shows the new follow state at once,
            // without waiting for the server.
            override fun onFollowChanged(reviewerId: Int, followed: Boolean) {
                val adapter = reviewAdapter
                if (adapter != null) {
                    // Every loaded review by this reviewer is updated, not just the first match,
                    // because one reviewer can have several reviews in the list.
                    for (item: ReviewItem in adapter.reviewItems) {
                        val reviewer = item.getReviewer()
                        if (reviewer != null && reviewer.getId() == reviewerId) {
                            item.getReviewer().setFollowing(followed)
                        }
                    }
                }
                val viewModel = reviewsViewModel
                val data = ReviewFollowReviewerRequest(reviewerId, followed)
                val dataSource = viewModel.movieRepository.movieRemoteDataSource
                // The follow request is wrapped by retrofitResponseToResult and run on the data
                // source's schedulers. Its disposable goes into the view model's
                // compositeDisposable rather than being held by the fragment.
                val result = dataSource.movieApi.postFollowReviewer(data).retrofitResponseToResult()
                val disposable = SchedulerUtils.applySchedulers(dataSource.schedulers, result)
                        .subscribeWith(ReviewViewModel.FollowReviewerObserver())
                viewModel.compositeDisposable.add(disposable)
            }
        }
    private val adapterListener: ReviewAdapter.ReviewListener =
        object : ReviewAdapter.ReviewListener {
            override fun onMovieClick(movie: ItemMovieData) {
                mainActivity?.showMovieDetail(movie)
            }

            // The clicked position goes into the same argument slot that refreshReviews fills with
            // 1.
            override fun onPositionClick(position: Int) {
                reviewsViewModel.fetchReviews(category, recommendTag, spoilerTag, reviewerTag, orderBy, position)
            }

            // Shows a report confirmation. The layout, texts and Cancel handler are set up only
            // when the dialog is first built.
            override fun onItemChanged(position: Int, item: ReviewItem) {
                if (reportDialog == null) {
                    reportDialog = Dialog(requireContext())
                    reportDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    reportDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    reportDialog?.setContentView(R.layout.dialog_confirm)
                    reportDialog?.findViewById<TextView>(R.id.title)?.text = getString(R.string.dialog_report_review_post_title)
                    reportDialog?.findViewById<TextView>(R.id.description)?.text = getString(R.string.dialog_report_review_post_desc)
                    reportDialog?.findViewById<TextView>(R.id.btn_ok)?.text = getString(R.string.dialog_report_comment_button_report)
                    reportDialog?.findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener {
                        reportDialog?.dismiss()
                    }
                }
                // Rebound on every call so that OK acts on this call's position and item, not on
                // those captured when the dialog was first built.
                reportDialog?.findViewById<TextView>(R.id.btn_ok)?.setOnClickListener {
                    // Runs the report action through ItemClickListener2 with the captured position
                    // and item, then closes the dialog.
                    ItemClickListener2(position, this@ReviewsFragment, item, 4).onClick(null)
                    reportDialog?.dismiss()
                }
                reportDialog?.show()
            }

            override fun onReviewerClick(reviewer: ReviewerProfile) {
                // The profile sheet is created once and reused for every reviewer.
                if (reviewerProfileBottomSheet == null) {
                    sharedViewModel.userId
                    reviewerProfileBottomSheet = ReviewerProfileBottomSheet(profileListener)
                }
                val sheet = reviewerProfileBottomSheet
                // isShown guards against opening the sheet twice on quick taps. It is set before
                // show and reset if show fails, so a later tap can try again.
                if (sheet?.isShown != true) {
                    sheet?.isShown = true
                    sheet?.profile = reviewer
                    if (sheet != null) {
                        try {
                            // A DialogFragment's tag stays null until it has been added, so the
                            // first show uses the fixed fallback tag.
                            sheet.show(childFragmentManager, reviewerProfileBottomSheet?.tag ?: "reviewerProfileBottomSheet")
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                            sheet.isShown = false
                        }
                    }
                }
            }

            override fun onReactionClick(reviewId: Int, reactionType: ReactionType) {
                val viewModel = reviewsViewModel
                // Only the reaction's type value is sent along with the review id; the result goes
                // to the view model's ReactionReviewPostObserver.
                val type = reactionType.type
                val request = ReviewReactionRequest(reviewId, type)
                val dataSource = viewModel.movieRepository.movieRemoteDataSource
                val result = dataSource.movieApi.postReactionReview(request).retrofitResponseToResult()
                val disposable = SchedulerUtils.applySchedulers(dataSource.schedulers, result)
                        .subscribeWith(viewModel.ReactionReviewPostObserver())
                viewModel.compositeDisposable.add(disposable)
            }
        }

    override fun clearItems() {
        viewCache.clear()
    }

    /**
     * Returns a cached view if there is one, otherwise looks it up under the current root view.
     * Null results are not cached, so a lookup made before the view exists is retried on the next
     * call.
     */
    fun findCachedView(id: Int):View? {
        var v = viewCache[id]
        if (v != null) return v
        v = this@ReviewsFragment.view?.findViewById<View>(id)
        if (v != null) viewCache[id] = v
        return v
    }


    /**
     * Turns paging and ads back on in the adapter, optionally scrolls to the top, shows the
     * spinner and fetches page 1 with the current filters. The reviews or error observer hides the
     * spinner again.
     */
    fun refreshReviews(goToTop: Boolean) {
        val adapter = reviewAdapter
        if (adapter != null) adapter.hasMore = true
        if (adapter != null) adapter.showAds = true
        if (goToTop) (findCachedView(R.id.rcv_reviews) as RecyclerView?)?.smoothScrollToPosition(0)
        (findCachedView(R.id.refresh_layout) as SwipeRefreshLayout?)?.isRefreshing = true
        reviewsViewModel.fetchReviews(category, recommendTag, spoilerTag, reviewerTag, orderBy, 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reviews, container, false)
    }

    /**
     * The cache is cleared after the view is torn down, so a recreated view never gets views from
     * the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearItems()
    }

    /**
     * Runs on show and hide transactions. When shown, it marks this fragment as current, hides the
     * bottom bar, selects the reviews tab and resumes the ads. When hidden, it sets every ad view
     * inactive.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden()) {
            mainActivity?.currentFragmentTag = "com.prirafen.mainapp.main.reviews.ReviewsFragment"
            mainActivity?.setBottomNavVisible(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.REVIEWS_TAB)
            val adapter = reviewAdapter
            if (adapter != null) {
                for (ad in adapter.adViews)
                 ad?.resume()
            }
        } else {
            val adapter = reviewAdapter
            if (adapter != null) {
                for (ad in adapter.adViews)
                  ad?.active = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // A hidden fragment's ads were already deactivated in onHiddenChanged, so only a visible
        // fragment needs this.
        if (!isHidden()) {
            val adapter = reviewAdapter
            if (adapter != null) {
                for (ad in adapter.adViews)
                 ad?.active = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped while hidden, so coming back to the activity does not restart ads on a fragment
        // that cannot be seen.
        if (!isHidden()) {
            val adapter = reviewAdapter
            if (adapter != null) {
                for (ad in adapter.adViews)
                 ad?.resume()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be hosted by MainActivity; the hard cast throws otherwise.
        mainActivity = getActivity() as MainActivity
        mainActivity?.setBottomNavVisible(false)
        (findCachedView(R.id.user_avatar) as ConstraintLayout).setOnClickListener {
            // Tapping the header avatar acts as the back button.
            mainActivity?.onBackPressed()
        }
        (findCachedView(R.id.rl_filter) as RelativeLayout).setOnClickListener {
            // The sheet is reused, and a tap while it is already added is ignored. The active
            // filters are pushed into it before each show so it opens with the current choices.
            val sheet = filterBottomSheet ?: ReviewFilterBottomSheet(filterListener).also { filterBottomSheet = it }
            if (sheet.isAdded()) return@setOnClickListener
            sheet.setIdCategory(category)
            sheet.setIdReviewType(recommendTag)
            sheet.setIdSpoilerType(spoilerTag)
            sheet.setIdReviewerType(reviewerTag)
            sheet.setIdOrderBy(orderBy)
            sheet.show(childFragmentManager, sheet.getTag())
        }
        (findCachedView(R.id.refresh_layout) as SwipeRefreshLayout).setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { refreshReviews(false) })
        (findCachedView(R.id.rcv_reviews) as RecyclerView).setLayoutManager(
                LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
        // The adapter gets the RecyclerView itself as well as the activity.
        val adapter = ReviewAdapter(requireActivity(),
                (findCachedView(R.id.rcv_reviews) as RecyclerView))
        reviewAdapter = adapter
        adapter.setListener(adapterListener)
        (findCachedView(R.id.rcv_reviews) as RecyclerView).setAdapter(reviewAdapter)
        (findCachedView(R.id.button_write_review) as WriteReviewButton).setOnClickListener(object : WriteReviewButton.ClickCallback { override fun onClick() {
            mainActivity?.openWriteReview()
        } })
        // Config, login, review, error, reaction and ad updates only redraw or reload here; each
        // of them clears or resets nothing else.
        sharedViewModel.appConfigLoaded.observe(this@ReviewsFragment.viewLifecycleOwner) {
            reviewAdapter?.notifyDataSetChanged()
        }
        sharedViewModel.loginRequired.observe(this@ReviewsFragment.viewLifecycleOwner) {
            refreshReviews(false)
        }
        // Both a new page and an error stop the spinner that refreshReviews started.
        reviewsViewModel.reviews.observe(this@ReviewsFragment.viewLifecycleOwner) {
            (findCachedView(R.id.refresh_layout) as SwipeRefreshLayout?)?.isRefreshing = false
            reviewAdapter?.notifyDataSetChanged()
        }
        reviewsViewModel.error.observe(this@ReviewsFragment.viewLifecycleOwner) {
            (findCachedView(R.id.refresh_layout) as SwipeRefreshLayout?)?.isRefreshing = false
        }
        reviewsViewModel.reactionResult.observe(this@ReviewsFragment.viewLifecycleOwner) {
            reviewAdapter?.notifyDataSetChanged()
        }
        sharedViewModel.adData.observe(this@ReviewsFragment.viewLifecycleOwner) {
            reviewAdapter?.notifyDataSetChanged()
        }
        // The page append with its ad rows, paging and errors, the server's reaction counts, the ad
        // data, the header avatar and the categories the filter sheet offers.
        reviewsViewModel.reviews.observe(viewLifecycleOwner, FragmentChangeObserver(this, 4))
        reviewsViewModel.error.observe(viewLifecycleOwner, ObserverDispatcher(this, 5))
        reviewsViewModel.reactionResult.observe(viewLifecycleOwner, SwitchObserver3(this, 7))
        sharedViewModel.adData.observe(viewLifecycleOwner, CallbackObserver(this, 7))
        sharedViewModel.userInfo.observe(viewLifecycleOwner, SwitchObserver(this, 3))
        sharedViewModel.categoryData.observe(viewLifecycleOwner, SwitchObserver2(this, 3))
        // The first load starts only after all observers are attached, so its spinner and redraw
        // are handled.
        refreshReviews(false)
    }

    companion object {
        /**
         * Both the default category and the fallback when the filter sheet returns no category.
         */
        const val CATEGORY_ALL = "All"
        const val DEFAULT_PAGE = 0
    }
}
