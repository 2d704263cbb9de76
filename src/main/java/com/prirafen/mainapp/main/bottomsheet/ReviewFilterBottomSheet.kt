/*
 * Collects five review filters (category, recommend, spoiler, reviewer and sort order) and hands
 * their current values to FilterListener when Apply is tapped. The caller seeds the values through
 * the setId methods before showing. onViewCreated builds one FilterBottomSheetDialogFragment per
 * filter, each paired with its own listener object constructed with this sheet, and makes each row
 * open its picker. Apply reads the five public fields at tap time. Row labels come from the
 * selected item in each value list, or from PatchUtils.describeFilters for categories, not from
 * the fields.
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
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirafen.R
import com.prirafen.base.api.model.RecommendTag
import com.prirafen.base.api.model.ReviewOrderBy
import com.prirafen.base.api.model.ReviewerTag
import com.prirafen.base.api.model.SpoilerTag
import com.prirafen.base.api.model.recommendTagValues
import com.prirafen.base.api.model.reviewOrderByValues
import com.prirafen.base.api.model.reviewerTagValues
import com.prirafen.base.api.model.spoilerTagValues
import com.prirafen.mainapp.main.bottomsheet.filter.FilterBottomSheetDialogFragment

import java.util.LinkedHashMap

import unnamed.CategoryFilterListener
import unnamed.FilterItem
import unnamed.FilterSelectionListener
import unnamed.OrderByFilterListener
import unnamed.PatchUtils
import unnamed.ReviewFilterListener
import unnamed.ReviewFilterListener2
import unnamed.ViewIds

/**
 * categories feeds only the category picker and its row text; the other four pickers use
 * module-level value lists.
 */
class ReviewFilterBottomSheet(
    val categories: List<FilterItem>,
    val listener: FilterListener
) : BottomSheetDialogFragment() {

    companion object {
        const val ZERO = 0
    }

    /** The system recreates a sheet with this constructor; it has lost its listener and categories, so it closes. */
    constructor() : this(object : FilterListener {
        override fun onFiltersApplied(query: String?, recommendTag: Int?, spoilerTag: Int?, reviewerTag: Int?, orderBy: Int?) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored with state, this sheet would hold empty categories and a no-op listener, so it
        // closes at once.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Not private here, unlike the other sheets; only non-null lookups are cached, and nulls are
     * returned while there is no view.
     */
    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * Each argument is the matching field's value at tap time; a null passes through unchanged,
     * for example after setIdReviewType(null).
     */
    interface FilterListener {
        fun onFiltersApplied(
            query: String?,
            recommendTag: Int?,
            spoilerTag: Int?,
            reviewerTag: Int?,
            orderBy: Int?
        )
    }

    var isShown = false

    /**
     * Rebuilt in every onViewCreated and kept in fields, so each row click shows the same picker
     * instance.
     */
    var categoryFilter: FilterBottomSheetDialogFragment? = null
    var recommendFilter: FilterBottomSheetDialogFragment? = null
    var spoilerFilter: FilterBottomSheetDialogFragment? = null
    var reviewerFilter: FilterBottomSheetDialogFragment? = null
    var orderByFilter: FilterBottomSheetDialogFragment? = null

    /**
     * Defaults used when no setter is called; Apply sends them as they stand.
     */
    var query: String? = "All"
    var recommendTag: Int? = RecommendTag.ALL.value
    var spoilerTag: Int? = SpoilerTag.ALL.value
    var reviewerTag: Int? = ReviewerTag.ALL.value
    var orderBy: Int? = ReviewOrderBy.NEWEST.value

    /**
     * Each listener object is constructed during this sheet's construction with this instance, so
     * each picker reports through an object bound to this sheet.
     */
    val categoryFilterListener = CategoryFilterListener(this)

    val recommendFilterListener = ReviewFilterListener(this)

    val spoilerFilterListener = FilterSelectionListener(this)

    val reviewerFilterListener = ReviewFilterListener2(this)

    val orderByFilterListener = OrderByFilterListener(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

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
            // Layer 1 is inset from the top by the display height, for example 2400 px on a 2400
            // px display, which leaves it no visible area in a window that tall or shorter.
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
        return inflater.inflate(R.layout.layout_review_filter_bottom_sheet, container, false)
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
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViewCached(ViewIds.button_close).let {
            (it as ImageView).setOnClickListener {
                dismiss()
            }
        }

        findViewCached(ViewIds.btn_apply).let {
            (it as Button).setOnClickListener {
                // Values are read when the button is tapped, so any field change made while the
                // sheet is open is included.
                listener.onFiltersApplied(query, recommendTag, spoilerTag, reviewerTag, orderBy)
                dismiss()
            }
        }

        // Only the category picker is built with true as its third argument; the other four get
        // false.
        categoryFilter = FilterBottomSheetDialogFragment(categories, categoryFilterListener, true)
        findViewCached(ViewIds.tv_category_filter).let {
            (it as TextView).text = PatchUtils.describeFilters(categories)
            it.setOnClickListener {
                // Shown on the activity's fragment manager under a fixed tag; requireActivity
                // throws if this sheet is no longer attached at tap time.
                categoryFilter?.show(requireActivity().supportFragmentManager, "CATEGORY_FILTER")
            }
        }

        recommendFilter = FilterBottomSheetDialogFragment(recommendTagValues, recommendFilterListener, false)
        // The first item with selected set labels the row; if none is selected, the row keeps its
        // layout text. The label reads the shared list, while Apply reads recommendTag, and
        // nothing in this class ties the two together.
        recommendTagValues.find { it.selected }?.also { item ->
            findViewCached(ViewIds.tv_recommend_filter).let {
                (it as TextView).text = item.title
            }
        }
        // This second lookup of the same id is a cache hit.
        findViewCached(ViewIds.tv_recommend_filter).let {
            (it as TextView).setOnClickListener {
                recommendFilter?.show(requireActivity().supportFragmentManager, "RECOMMEND_FILTER")
            }
        }

        spoilerFilter = FilterBottomSheetDialogFragment(spoilerTagValues, spoilerFilterListener, false)
        spoilerTagValues.find { it.selected }?.also { item ->
            findViewCached(ViewIds.tv_spoiler_filter).let {
                (it as TextView).text = item.title
            }
        }
        findViewCached(ViewIds.tv_spoiler_filter).let {
            (it as TextView).setOnClickListener {
                spoilerFilter?.show(requireActivity().supportFragmentManager, "SPOILER_FILTER")
            }
        }

        reviewerFilter = FilterBottomSheetDialogFragment(reviewerTagValues, reviewerFilterListener, false)
        reviewerTagValues.find { it.selected }?.also { item ->
            findViewCached(ViewIds.tv_reviewer_filter).let {
                (it as TextView).text = item.title
            }
        }
        findViewCached(ViewIds.tv_reviewer_filter).let {
            (it as TextView).setOnClickListener {
                reviewerFilter?.show(requireActivity().supportFragmentManager, "REVIEWER_FILTER")
            }
        }

        orderByFilter = FilterBottomSheetDialogFragment(reviewOrderByValues, orderByFilterListener, false)
        reviewOrderByValues.find { it.selected }?.also { item ->
            findViewCached(ViewIds.tv_order_by_filter).let {
                (it as TextView).text = item.title
            }
        }
        findViewCached(ViewIds.tv_order_by_filter).let {
            (it as TextView).setOnClickListener {
                orderByFilter?.show(requireActivity().supportFragmentManager, "ORDER_BY_FILTER")
            }
        }
    }

    /**
     * A sheet built before the categories are known has an empty category list.
     */
    constructor(listener: FilterListener) : this(mutableListOf(), listener)

    // The screen pushes its current filters in through these before each show.
    fun setIdCategory(idCategory: String?) {
        // The category id travels as a string and is passed unchanged as Apply's first argument.
        query = idCategory
    }

    fun setIdReviewType(idReviewType: Int?) {
        // The setters only store values; they do not refresh any row label.
        recommendTag = idReviewType
    }

    fun setIdSpoilerType(idSpoilerType: Int?) {
        spoilerTag = idSpoilerType
    }

    fun setIdReviewerType(idReviewerType: Int?) {
        reviewerTag = idReviewerType
    }

    fun setIdOrderBy(idOrderBy: Int?) {
        orderBy = idOrderBy
    }
}
