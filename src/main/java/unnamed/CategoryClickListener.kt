/*
 * Click listener that hands its category to the owning adapter's listener, and does nothing when
 * that listener is null.
 */
package unnamed

import android.view.View
import com.prirafen.base.api.model.MovieCategory

class CategoryClickListener(val category: MovieCategory, val owner: MovieCategoryAdapter, @Suppress("UNUSED_PARAMETER") index: Int): View.OnClickListener {

        override fun onClick(view: View?) {
            // Chỉ xử lý category có tiêu đề
            if (!category.title.isNullOrBlank()) {
                owner.listener?.onCategoryClick(category)
            }
        }
}
