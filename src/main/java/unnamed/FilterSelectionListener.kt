/*
 * Reacts to a choice in the filter bottom sheet by showing the chosen filter's title in the review
 * sheet's spoiler text view and storing its value as the sheet's spoilerTag; changes to the whole
 * filter list are ignored.
 */
package unnamed

import android.widget.TextView
import com.prirafen.R
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.bottomsheet.filter.FilterBottomSheetDialogFragment

class FilterSelectionListener(@JvmField val sheet: ReviewFilterBottomSheet) : FilterBottomSheetDialogFragment.FilterSelectionListener {
    override fun onFilterSelected(filter: FilterItem) {

        val tvSpoilerFilter = sheet.findViewCached(R.id.tv_spoiler_filter) as TextView
        tvSpoilerFilter.text = filter.title
        sheet.spoilerTag = filter.value
    }

    override fun onFiltersChanged(filters: List<FilterItem>) {
    }
}
