/*
 * Displays one reviewer's profile in a bottom sheet: avatar with an optional decorative frame,
 * name with a check mark for famous reviewers, counts, reaction totals, and a follow toggle. The
 * caller sets profile before showing. Each onResume rebuilds every view from it and rewires the
 * follow button, so a tap reports the requested state to ProfileListener and closes the sheet.
 * onViewCreated only wires the close button. The two public style methods switch the follow button
 * between its following and not-following look. Views come through an id cache that onDestroyView
 * clears.
 */
package com.prirafen.mainapp.main.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirafen.R
import com.prirafen.base.api.model.FamousTag
import com.prirafen.base.api.model.ReviewerProfile
import com.prirafen.base.ui.ReactionButton

import de.hdodenhof.circleimageview.CircleImageView

import java.util.LinkedHashMap

import unnamed.MiscUtils
import unnamed.hide
import unnamed.setMargins
import unnamed.show
import unnamed.ViewIds

class ReviewerProfileBottomSheet(val listener: ProfileListener) : BottomSheetDialogFragment() {

    companion object {
        const val ZERO = 0
    }

    /** The system recreates a sheet with this constructor; it has lost its listener and profile, so it closes. */
    constructor() : this(object : ProfileListener {
        override fun onFollowChanged(reviewerId: Int, isFollowing: Boolean) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored sheet has no profile and a no-op listener, so it closes immediately.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    interface ProfileListener {
        fun onFollowChanged(reviewerId: Int, isFollowing: Boolean)
    }

    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Caches only non-null hits; before the view exists or after it is destroyed it returns null.
     */
    private fun findViewCached(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * When null, onResume binds nothing and the layout stays as inflated.
     */
    var profile: ReviewerProfile? = null

    var isShown = false

    @JvmField
    var unfollowConfirmDialog: Dialog? = null

    /**
     * Each step looks up the same id, which is a cache hit after the first; a missing view skips
     * the step through ?.apply, but a view that is not a TextView throws on the cast.
     */
    fun applyFollowingStyle() {
        findViewCached(ViewIds.button_follow)?.apply {
            setBackgroundResource(R.drawable.background_button_following)
        }
        findViewCached(ViewIds.button_follow)?.apply {
            (this as TextView).text = getString(R.string.following_label)
        }
        findViewCached(ViewIds.button_follow)?.apply {
            (this as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    /**
     * Mirrors applyFollowingStyle with the unfollow background, follow label and black5 text.
     */
    fun applyUnfollowStyle() {
        findViewCached(ViewIds.button_follow)?.apply {
            setBackgroundResource(R.drawable.background_button_unfollow)
        }
        findViewCached(ViewIds.button_follow)?.apply {
            (this as TextView).text = getString(R.string.follow_label)
        }
        findViewCached(ViewIds.button_follow)?.apply {
            (this as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.black5))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // With no window the dialog keeps its default look. Otherwise, layer 1 is inset by the
        // full display height, so in a window no taller than the display it is never visible.
        dialog.window?.also { window ->
            val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = uiOptions
            val displayMetrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)

            val outsideMask = GradientDrawable()
            val transColorDrawable = GradientDrawable()
            transColorDrawable.shape = GradientDrawable.RECTANGLE
            transColorDrawable.setColor(ContextCompat.getColor(requireContext(), R.color.black5))
            val layers = arrayOf(
                outsideMask,
                transColorDrawable
            )
            val layerDrawable = LayerDrawable(layers)
            // Push the colored layer below the visible screen area
            val topMaskingHeight = displayMetrics.heightPixels
            layerDrawable.setLayerInsetTop(1, topMaskingHeight)
            window.setBackgroundDrawable(layerDrawable)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_reviewer_profile_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        isShown = false
    }

    override fun onResume() {
        super.onResume()

        // also binds a local non-null copy, so the follow click handler below keeps this profile
        // object even if the field is reassigned later.
        profile?.also { profile ->
            if (profile.avatarUrl.isNullOrBlank()) {
                (findViewCached(ViewIds.reviewer_ava) as CircleImageView).setImageResource(R.drawable.user_avatar_default)
            } else {
                Glide.with(requireContext()).load(profile.avatarUrl)
                    .error(R.drawable.user_avatar_default)
                    .into(findViewCached(ViewIds.reviewer_ava) as CircleImageView)
            }

            // Without a frame, the frame view is hidden and the avatar gets a space_2 border. The
            // margin pairs then are (0, space_25_25) for the avatar and (0, 0) for the name. With
            // a frame, the border width is 0 and the pairs are (space_25_25, space_25_25) and (0,
            // space_6).
            if (profile.avatarFrameUrl.isNullOrBlank()) {
                MiscUtils.hide(findViewCached(ViewIds.reviewer_ava_frame) as ImageView)
                (findViewCached(ViewIds.reviewer_ava) as CircleImageView).apply {
                    borderWidth = resources.getDimension(R.dimen.space_2).toInt()
                }
                (findViewCached(ViewIds.reviewer_ava) as CircleImageView).also {
                    MiscUtils.setMargins(
                        it,
                        ZERO,
                        resources.getDimension(R.dimen.space_25_25).toInt()
                    )
                }
                (findViewCached(ViewIds.tv_reviewer_name) as TextView).also {
                    MiscUtils.setMargins(
                        it,
                        ZERO,
                        ZERO
                    )
                }
                // Any famousTag other than FAMOUS, null included, gets the gray4 border.
                if (profile.famousTag == FamousTag.FAMOUS.value) {
                    (findViewCached(ViewIds.reviewer_ava) as CircleImageView).apply {
                        borderColor = ContextCompat.getColor(requireContext(), R.color.blue6)
                    }
                } else {
                    (findViewCached(ViewIds.reviewer_ava) as CircleImageView).apply {
                        borderColor = ContextCompat.getColor(requireContext(), R.color.gray4)
                    }
                }
            } else {
                MiscUtils.show(findViewCached(ViewIds.reviewer_ava_frame) as ImageView)
                (findViewCached(ViewIds.reviewer_ava) as CircleImageView).apply {
                    borderWidth = ZERO
                }
                (findViewCached(ViewIds.reviewer_ava) as CircleImageView).also {
                    MiscUtils.setMargins(
                        it,
                        resources.getDimension(R.dimen.space_25_25).toInt(),
                        resources.getDimension(R.dimen.space_25_25).toInt()
                    )
                }
                (findViewCached(ViewIds.tv_reviewer_name) as TextView).also {
                    MiscUtils.setMargins(
                        it,
                        ZERO,
                        resources.getDimension(R.dimen.space_6).toInt()
                    )
                }
                // The check is case-sensitive and tests the literal end of the URL string, so
                // ".GIF" or a query string after ".gif" takes the static branch; asGif makes Glide
                // decode the file as an animated GIF.
                if (profile.avatarFrameUrl?.endsWith(".gif") == true) {
                    val request = Glide.with(requireContext()).asGif()
                    // The frame URL is set directly as the request's model
                        .load(profile.avatarFrameUrl)
                    request.into(findViewCached(ViewIds.reviewer_ava_frame) as ImageView)
                } else {
                    Glide.with(requireContext()).load(profile.avatarFrameUrl)
                        .into(findViewCached(ViewIds.reviewer_ava_frame) as ImageView)
                }
            }

            // A null isFollowing gets the unfollow style, matching the click handler's treatment
            // of null as false.
            if (profile.isFollowing == true) {
                applyFollowingStyle()
            } else {
                applyUnfollowStyle()
            }

            findViewCached(ViewIds.tv_reviewer_name).let {
                (it as TextView).text = profile.userName ?: ""
            }

            // The check mark sits at the end position; the all-zero call removes a mark left by an
            // earlier resume with a different profile.
            if (profile.famousTag == FamousTag.FAMOUS.value) {
                findViewCached(ViewIds.tv_reviewer_name).let {
                    (it as TextView).setCompoundDrawablesWithIntrinsicBounds(
                        ZERO,
                        ZERO,
                        R.drawable.ic_blue_checkmark_24,
                        ZERO
                    )
                }
            } else {
                findViewCached(ViewIds.tv_reviewer_name).let {
                    (it as TextView).setCompoundDrawablesWithIntrinsicBounds(
                        ZERO,
                        ZERO,
                        ZERO,
                        ZERO
                    )
                }
            }

            // Three counts are formatted by MiscUtils.formatCount; the three reaction totals go to
            // ReactionButton.setReactionCount instead.
            findViewCached(ViewIds.total_follower).let {
                (it as TextView).text = MiscUtils.formatCount(profile.totalFollowers)
            }

            findViewCached(ViewIds.total_points).let {
                (it as TextView).text = MiscUtils.formatCount(profile.reviewPoint)
            }

            findViewCached(ViewIds.total_review_post).let {
                (it as TextView).text = MiscUtils.formatCount(profile.totalReviewPost)
            }

            findViewCached(ViewIds.total_love).let {
                (it as ReactionButton).setReactionCount(profile.totalLove)
            }

            findViewCached(ViewIds.total_like).let {
                (it as ReactionButton).setReactionCount(profile.totalLike)
            }

            findViewCached(ViewIds.total_dislike).let {
                (it as ReactionButton).setReactionCount(profile.totalDislike)
            }

            // The listener is set again on every resume, so it captures the current profile.
            // The profile id must be non-null, or !! throws on tap. The request is the negation of
            // isFollowing, and null counts as false, so the first tap asks to follow.
            findViewCached(ViewIds.button_follow).let {
                (it as TextView).setOnClickListener {
                    listener.onFollowChanged(
                        profile.id!!.toInt(),
                        !(profile.isFollowing ?: false)
                    )
                    // The sheet closes right after reporting, so its button style is not switched
                    // here.
                    dismiss()
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close only dismisses; no listener call is made.
        findViewCached(ViewIds.button_close).let {
            (it as ImageView).setOnClickListener {
                dismiss()
            }
        }
    }
}
