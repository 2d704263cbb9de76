/*
 * Applies a single filter choice from the filter sheet to the review sheet: the title labels the
 * reviewer filter view and the value becomes reviewerTag.
 */
package unnamed

import android.widget.TextView
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.bottomsheet.filter.FilterBottomSheetDialogFragment

class ReviewFilterListener2(private val reviewDialog: ReviewFilterBottomSheet) : FilterBottomSheetDialogFragment.FilterSelectionListener {
    override fun onFilterSelected(filter: FilterItem) {
        (reviewDialog.findViewCached(ViewIds.tv_reviewer_filter) as TextView).text = filter.title
        reviewDialog.reviewerTag = filter.value
    }

    /**
     * Changes to the whole filter list are ignored; only single selections take effect.
     */
    override fun onFiltersChanged(filters: List<FilterItem>) {
    }
}
