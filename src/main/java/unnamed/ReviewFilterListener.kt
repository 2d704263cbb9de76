/*
 * Applies a chosen review filter to the bottom sheet. The filter title goes into the recommend
 * label and its value into recommendTag.
 */
package unnamed

import android.widget.TextView
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.bottomsheet.filter.FilterBottomSheetDialogFragment

class ReviewFilterListener(
    val reviewFilterBottomSheet: ReviewFilterBottomSheet
) : FilterBottomSheetDialogFragment.FilterSelectionListener {

    override fun onFilterSelected(filter: FilterItem) {
        reviewFilterBottomSheet.findViewCached<TextView>(ViewIds.tv_recommend_filter).text = filter.title
        reviewFilterBottomSheet.recommendTag = filter.value
    }

    /**
     * Changes to the filter list are ignored, and only single selections update the sheet.
     */
    override fun onFiltersChanged(filters: List<FilterItem>) {}
}
