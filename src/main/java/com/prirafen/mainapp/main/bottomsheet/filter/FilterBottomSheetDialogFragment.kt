/*
 * Shows a list of filter choices in a bottom sheet whose window is drawn full screen. The host
 * passes the filter items, a listener and a single- or multi-select flag through the constructor.
 * onViewCreated gives the items to a FilterAdapter and forwards that adapter's two callbacks to
 * the host's listener. Picking one filter reports it and closes the sheet, while changes to the
 * chosen set are reported and the sheet stays open.
 */
package com.prirafen.mainapp.main.bottomsheet.filter

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirafen.R

import unnamed.FilterAdapter
import unnamed.FilterItem

class FilterBottomSheetDialogFragment(private val filterData: List<FilterItem>, private val listener: FilterSelectionListener, private val multiSelect: Boolean) : BottomSheetDialogFragment() {
    /** The system recreates a sheet with this constructor; it has lost its listener and filters, so it closes. */
    constructor() : this(emptyList(), object : FilterSelectionListener {
        override fun onFilterSelected(selectedFilter: FilterItem) {}
        override fun onFiltersChanged(selectedFilters: List<FilterItem>) {}
    }, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment was rebuilt through the empty constructor, with no
        // filters and a listener that does nothing, so it closes instead of showing an empty list.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Cleared in onDismiss; nothing in this class sets it to true.
     */
    var isDialogShowing = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            // Set the full-screen theme
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            // The display height in pixels filled in here is used below as the inset of the
            // colored layer.
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)

            // Transparent top layer; the colored layer below starts one screen height down
            val dim = GradientDrawable()
            val backgroundDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(ContextCompat.getColor(requireContext(), R.color.black5))
            }
            val layers = arrayOf(dim, backgroundDrawable)

            // Set the window background
            val windowBackground = LayerDrawable(layers)
            // Moving layer 1 down by the full display height puts its top edge at the bottom of
            // the screen. For example, on a 2400-pixel-tall display the black5 layer starts at
            // y=2400, so the visible background is only the uncolored top layer.
            windowBackground.setLayerInsetTop(1, metrics.heightPixels)

            window.setBackgroundDrawable(windowBackground)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_filter_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDialogShowing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The multiSelect flag from the constructor decides whether the adapter reports single
        // picks or changes to a chosen set.
        val filterAdapter = FilterAdapter(requireContext(), multiSelect = multiSelect)
        filterAdapter.listener = object : FilterAdapter.FilterAdapterListener {
            override fun onFilterSelected(filter: FilterItem) {
                listener.onFilterSelected(filter)
                // The host hears about the pick before the sheet closes.
                dismiss()
            }

            override fun onFiltersChanged(filters: MutableList<FilterItem>) {
                listener.onFiltersChanged(filters)
            }
        }
        filterAdapter.filters = filterData
        // The adapter's list is set directly, so it must be told to redraw.
        filterAdapter.notifyDataSetChanged()
        // The same RecyclerView is looked up twice; the layout manager is set before the adapter.
        requireView().findViewById<RecyclerView>(R.id.rcv_filter).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcv_filter).adapter = filterAdapter

    }


    /**
     * The host receives either one picked filter or the current list of chosen filters, depending
     * on the adapter's mode.
     */
    interface FilterSelectionListener {
        fun onFilterSelected(selectedFilter: FilterItem)
        fun onFiltersChanged(selectedFilters: List<FilterItem>)
    }
}
