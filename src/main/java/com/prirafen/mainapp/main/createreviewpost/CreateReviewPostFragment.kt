/*
 * Runs the form for writing a review. The user first pastes a share link, which searchAnimeByLink
 * checks and hands to the view model as a numeric id. The user then picks a recommendation, a
 * spoiler level and a score from 1 to 10 with radio buttons, and writes the text. The selected*
 * fields and reviewLength hold those choices, and updatePostButtonState reads them to decide
 * whether posting is allowed. Search and post results come back through LiveData observed for the
 * view's lifetime. A confirmation dialog is built only once and then kept.
 */
package com.prirafen.mainapp.main.createreviewpost

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.prirafen.R
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.MarkdownTagSupportedBottomSheet
import unnamed.CheckMovieViewModel
import unnamed.ClickDispatcher
import unnamed.ContentTextWatcher
import unnamed.FewSpoilerCheckedListener
import unnamed.FragmentLiveDataObserver
import unnamed.ReviewSubmitListener
import unnamed.LinkTextWatcher
import unnamed.LiveDataObserver
import unnamed.ViewClickDispatcher2
import unnamed.MiscUtils
import unnamed.hide
import unnamed.htmlize
import unnamed.show
import unnamed.ReviewCheckedListener
import unnamed.MovieViewModel
import unnamed.MovieViewModel2
import unnamed.SpoilerCheckListener
import unnamed.RatingCheckChangeListener
import unnamed.ObserverDispatch
import unnamed.PostButtonClickListener
import unnamed.ClickDispatcher3
import unnamed.RatingCheckedListener
import unnamed.RatingOneCheckedListener
import unnamed.RatingSevenCheckedListener
import unnamed.RatingSixCheckedListener
import unnamed.RatingTwoCheckedListener
import unnamed.ReviewRatingChangeListener
import unnamed.ReviewPostClickListener
import unnamed.ScopeHelpers
import unnamed.ReviewToggleListener
import unnamed.SwitchClickListener
import unnamed.SwitchObserver
import unnamed.ViewClickDispatcher

class CreateReviewPostFragment : BaseFragment() {

    var mainActivity: MainActivity? = null

    /**
     * Resolved on first read. NONE mode has no locking, so it belongs on the main thread.
     */
    val activityViewModel: MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelpers.getSharedViewModel(this, MovieViewModel2::class, null, null)
    }

    // The scope is resolved when the fragment is created, the view model on first use
    val reviewViewModel: CheckMovieViewModel by run {
        val scope = ScopeHelpers.getOrCreateScope(this)
        lazy(LazyThreadSafetyMode.NONE) {
            MiscUtils.getViewModel(scope, this, CheckMovieViewModel::class, null, null)
        }
    }

    var pending = false
    /**
     * Null means no score is chosen. updatePostButtonState also treats -1 as no score.
     */
    var selectedRating : Int? = null
    /**
     * Like the two fields below it, this stays null until a choice is made, and any non-null value
     * counts as chosen.
     */
    var selectedRecommendation: Int? = null
    var selectedSpoilerLevel: Int? = null
    var selectedReviewType: Int? = null
    /**
     * Starts at 0, which is below any positive minimum, so the post button stays disabled until
     * this value is raised.
     */
    var reviewLength: Int = 0

    /**
     * Created by the first call to showConfirmDialog and reused after that.
     */
    var confirmDialog: Dialog? = null
    var markdownTagSheet: MarkdownTagSupportedBottomSheet? = null

    companion object {
        @JvmField
        val ratingLabels = mapOf(
            1 to "Appalling",
            2 to "Horrible",
            3 to "Very Bad",
            4 to "Bad",
            5 to "Average",
            6 to "Fine",
            7 to "Good",
            8 to "Very Good",
            9 to "Great",
            10 to "Masterpiece"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_review_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)

        button_back.setOnClickListener(ReviewPostClickListener(this, 0))
        // The text carries <br> and <b> tags, which htmlize turns into line breaks and bold spans
        // before they are shown.
        tv_search_desc.text = MiscUtils.htmlize("Use the anime's shared link:<br>In the <b>Anime Details screen</b><br>\u2014> click on <b>the Share button</b><br>\u2014> click on <b>the Copy button</b>.")
        // Handles the keyboard's action key in the link field, alongside the search button below.
        edt_anime_link_share.setOnEditorActionListener(ReviewSubmitListener(this))
        edt_anime_link_share.addTextChangedListener(LinkTextWatcher(this))
        btn_search.setOnClickListener(ReviewPostClickListener(this, 1))
        button_close_result.setOnClickListener(SwitchClickListener(this, 4))

        // The same listener classes are reused across different groups and told apart by the
        // integer argument. For example, ReviewRatingChangeListener is given 1 here for
        // "recommended" and 0 for rating 3.
        radio_recommended.setOnCheckedChangeListener(ReviewRatingChangeListener(this, 1))
        radio_mixed_feeling.setOnCheckedChangeListener(ReviewCheckedListener(this, 1))
        radio_not_recommended.setOnCheckedChangeListener(RatingCheckChangeListener(this, 1))

        btn_markdown_tag_support.setOnClickListener(ViewClickDispatcher2(this, 6))
        btn_edit_review_content.setOnClickListener(ViewClickDispatcher(this, 7))
        btn_preview_review_content.setOnClickListener(ClickDispatcher3(this, 7))
        edt_review_content.addTextChangedListener(ContentTextWatcher(this))
        // Sets the counter once for the text already present, so it is correct before the first
        // keystroke.
        tv_text_counts.text = getString(R.string.text_counts_format, edt_review_content.text.length)

        radio_no_spoiler.setOnCheckedChangeListener(SpoilerCheckListener(this))
        radio_a_few_spoiler.setOnCheckedChangeListener(FewSpoilerCheckedListener(this, 0))
        radio_spoiler.setOnCheckedChangeListener(ReviewToggleListener(this, 0))

        radio_review_rating_1.setOnCheckedChangeListener(RatingOneCheckedListener(this))
        radio_review_rating_2.setOnCheckedChangeListener(RatingTwoCheckedListener(this))
        radio_review_rating_3.setOnCheckedChangeListener(ReviewRatingChangeListener(this, 0))
        radio_review_rating_4.setOnCheckedChangeListener(ReviewCheckedListener(this, 0))
        radio_review_rating_5.setOnCheckedChangeListener(RatingCheckChangeListener(this, 0))
        radio_review_rating_6.setOnCheckedChangeListener(RatingSixCheckedListener(this))
        radio_review_rating_7.setOnCheckedChangeListener(RatingSevenCheckedListener(this))
        radio_review_rating_8.setOnCheckedChangeListener(RatingCheckedListener(this))
        radio_review_rating_9.setOnCheckedChangeListener(FewSpoilerCheckedListener(this, 1))
        radio_review_rating_10.setOnCheckedChangeListener(ReviewToggleListener(this, 1))

        btn_post_review.setOnClickListener(PostButtonClickListener(this, 0))

        // The user info comes from the view model shared through ScopeHelpers, while the other
        // streams come from this screen's own view model.
        activityViewModel.userInfo.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 0))
        reviewViewModel.checkMovieResult.observe(viewLifecycleOwner, LiveDataObserver(this, 1))
        // The check error and the post error go to the same observer class with the same argument.
        reviewViewModel.checkMovieError.observe(viewLifecycleOwner, SwitchObserver(this, 0))

        reviewViewModel.successResult.observe(viewLifecycleOwner, ObserverDispatch(this, 1))

        reviewViewModel.successError.observe(viewLifecycleOwner, SwitchObserver(this, 0))

    }

    /**
     * Returns silently on an empty field. A link without the expected prefix shows the format
     * error. Otherwise the last path segment must parse as an Int: a link ending in /movie/123
     * gives checkMovie(123), and one ending in /movie/abc makes toInt throw, which the catch turns
     * into the same error. If there is no last segment, nothing happens and no error is shown.
     */
    fun searchAnimeByLink() {
        val linkEdittext = edt_anime_link_share.text.toString()
        if (linkEdittext.isEmpty()) return

        if (!linkEdittext.contains("https://reviews.example/movie/")) {
            MiscUtils.show(tv_search_anime_error)
            tv_search_anime_error.text = getString(R.string.link_share_format_error)
            return
        }

        try {
            val movieIdString = Uri.parse(linkEdittext).lastPathSegment
            // The view changes run only after a valid id has been sent, so a failed parse leaves
            // the previous result and loading state as they were.
            movieIdString?.toInt()?.let { movieId ->
                reviewViewModel.checkMovie(movieId)
                MiscUtils.show(search_loading)
                // Keep the description's space in the layout while searching
                if (tv_search_desc.visibility != View.INVISIBLE) {
                    tv_search_desc.visibility = View.INVISIBLE
                }
                MiscUtils.hide(tv_search_anime_error)
                MiscUtils.hide(cl_search_result)
            }
        } catch (e: RuntimeException) {
            MiscUtils.show(tv_search_anime_error)
            tv_search_anime_error.text = getString(R.string.link_share_format_error)
        }
    }

    fun updatePostButtonState() {
        // The minimum length comes from coinConfig.postReview and falls back to 1000 while that
        // config has no value. With the fallback, a reviewLength of 999 keeps the button disabled
        // and 1000 passes this check.
        val minReviewLength = activityViewModel.coinConfig.value?.postReview ?: 1000

        // Every condition must hold. The elvis operator binds tighter than &&, so a null text
        // counts as false. Text made only of whitespace fails even if reviewLength is high enough.
        val isEnabled = reviewLength >= minReviewLength
                && selectedRating.takeIf { it != -1 } != null
                && selectedRecommendation != null
                && edt_review_content.text?.isNotBlank() ?: false
                && selectedSpoilerLevel != null
                && selectedReviewType != null

        // The enabled state and the colours are set together so the button's look always matches
        // whether it can be clicked.
        btn_post_review.isEnabled = isEnabled
        if (isEnabled) {
            btn_post_review.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            btn_post_review.setBackgroundResource(R.drawable.background_border_round_blue)
        } else {
            btn_post_review.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray3))
            btn_post_review.setBackgroundResource(R.drawable.background_input_create_review)
        }
    }

    fun showConfirmDialog() {
        // The dialog is built only on the first call. Later calls find it already set and change
        // nothing.
        if (confirmDialog == null) {
            confirmDialog = Dialog(requireContext())
            confirmDialog?.apply {
                // Android requires window features to be requested before setContentView, so this
                // call must stay ahead of the layout.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Replaces the dialog window's default background with a transparent one, so only
                // the layout's own drawing is visible.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.dialog_confirm)
                // Inside apply, this is the Dialog, so the fragment is named explicitly. The
                // cancel button uses the same listener class as the post button, with 1 instead of
                // 0.
                findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener(PostButtonClickListener(this@CreateReviewPostFragment, 1))
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isHidden reports the same state as the hidden argument. The tag is this class's fully
        // qualified name, recorded on the activity each time the form becomes visible.
        if (!isHidden) {
            mainActivity?.currentFragmentTag = "com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment"
            mainActivity?.setBottomNavVisible(true)
        }
    }

}

// The views of fragment_create_review_post that the code above uses by their ids.
private val CreateReviewPostFragment.button_back: ImageView
    get() = requireView().findViewById<ImageView>(R.id.button_back)!!

/**
 * Like every property here, this runs findViewById on each read. Reading it outside the view's
 * lifetime throws inside requireView, and a missing id throws at the !! operator.
 */
private val CreateReviewPostFragment.tv_search_desc: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_search_desc)!!

private val CreateReviewPostFragment.edt_anime_link_share: EditText
    get() = requireView().findViewById<EditText>(R.id.edt_anime_link_share)!!

private val CreateReviewPostFragment.btn_search: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_search)!!

private val CreateReviewPostFragment.button_close_result: ImageView
    get() = requireView().findViewById<ImageView>(R.id.button_close_result)!!

private val CreateReviewPostFragment.radio_recommended: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_recommended)!!

private val CreateReviewPostFragment.radio_mixed_feeling: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_mixed_feeling)!!

private val CreateReviewPostFragment.radio_not_recommended: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_not_recommended)!!

private val CreateReviewPostFragment.btn_markdown_tag_support: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_markdown_tag_support)!!

private val CreateReviewPostFragment.btn_edit_review_content: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_edit_review_content)!!

private val CreateReviewPostFragment.btn_preview_review_content: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_preview_review_content)!!

private val CreateReviewPostFragment.edt_review_content: EditText
    get() = requireView().findViewById<EditText>(R.id.edt_review_content)!!

private val CreateReviewPostFragment.tv_text_counts: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_text_counts)!!

private val CreateReviewPostFragment.radio_no_spoiler: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_no_spoiler)!!

private val CreateReviewPostFragment.radio_a_few_spoiler: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_a_few_spoiler)!!

private val CreateReviewPostFragment.radio_spoiler: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_spoiler)!!

private val CreateReviewPostFragment.radio_review_rating_1: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_review_rating_1)!!

private val CreateReviewPostFragment.radio_review_rating_2: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_review_rating_2)!!

private val CreateReviewPostFragment.radio_review_rating_3: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_review_rating_3)!!

private val CreateReviewPostFragment.radio_review_rating_4: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_review_rating_4)!!

private val CreateReviewPostFragment.radio_review_rating_5: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_review_rating_5)!!

private val CreateReviewPostFragment.radio_review_rating_6: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_review_rating_6)!!

private val CreateReviewPostFragment.radio_review_rating_7: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_review_rating_7)!!

private val CreateReviewPostFragment.radio_review_rating_8: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_review_rating_8)!!

private val CreateReviewPostFragment.radio_review_rating_9: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_review_rating_9)!!

private val CreateReviewPostFragment.radio_review_rating_10: RadioButton
    get() = requireView().findViewById<RadioButton>(R.id.radio_review_rating_10)!!

private val CreateReviewPostFragment.btn_post_review: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_post_review)!!

private val CreateReviewPostFragment.tv_search_anime_error: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_search_anime_error)!!

/**
 * The loading indicator is shown by searchAnimeByLink, which does not hide it again.
 */
private val CreateReviewPostFragment.search_loading: ProgressBar
    get() = requireView().findViewById<ProgressBar>(R.id.search_loading)!!

/**
 * Hidden when a new search starts, so a result from an earlier search is not shown during the next
 * one.
 */
private val CreateReviewPostFragment.cl_search_result: ConstraintLayout
    get() = requireView().findViewById<ConstraintLayout>(R.id.cl_search_result)!!
