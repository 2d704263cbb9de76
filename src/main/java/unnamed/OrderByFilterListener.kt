/*
 * Ties the filter sheet's single choice to ReviewFilterBottomSheet: the order label shows the
 * item's title, while orderBy keeps its value.
 */
package unnamed

import android.widget.TextView
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.bottomsheet.filter.FilterBottomSheetDialogFragment

/**
 * Shows the chosen order's title in the sheet and stores its value as the order. Bulk changes are
 * ignored.
 */
class OrderByFilterListener(private val sheet: ReviewFilterBottomSheet) : FilterBottomSheetDialogFragment.FilterSelectionListener {
    override fun onFilterSelected(filter: FilterItem) {
        (sheet.findViewCached(ViewIds.tv_order_by_filter) as TextView).text = filter.title
        // Only the last selection counts, since each call overwrites orderBy.
        sheet.orderBy = filter.value
    }

    override fun onFiltersChanged(filters: List<FilterItem>) {
    }
}
