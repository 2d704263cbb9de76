/*
 * Ignores single selections. On every multi-select change it turns the whole list into one text
 * through PatchUtils.describeFilters, shows that text and stores it as the sheet's query.
 */
package unnamed

import android.widget.TextView
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.bottomsheet.filter.FilterBottomSheetDialogFragment

/**
 * The category sheet is the multi-select one: each change shows the selected categories ("All"
 * when none) and stores the same text as the sheet's category query.
 */
class CategoryFilterListener(private val sheet: ReviewFilterBottomSheet) : FilterBottomSheetDialogFragment.FilterSelectionListener {
    override fun onFilterSelected(filter: FilterItem) {
    }

    /**
     * The list arrives as a copy, but its items are the adapter's own, so their selected flags are
     * current.
     */
    override fun onFiltersChanged(filters: List<FilterItem>) {
        val query = PatchUtils.describeFilters(filters)
        (sheet.findViewCached(ViewIds.tv_category_filter) as TextView).text = query
        // The label and the query always hold the same text.
        sheet.query = query
    }
}
