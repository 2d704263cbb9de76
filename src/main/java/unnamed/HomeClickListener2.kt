package unnamed

import android.view.View
import android.widget.TextView
import com.prirafen.mainapp.main.home.HomeFragment

// mode 0: open the category shown in the tenth section, anything else: show the category dialog
class HomeClickListener2(f: HomeFragment, id: Int) : View.OnClickListener {
    private val mode = id
    private val fragment = f

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The category name comes from the displayed title text, passed with the
                // fragment's current type, order and range.
                fragment.openShowAll((fragment.findCachedViewById(ViewIds.category_10_title) as TextView).text.toString(),
                        fragment.categoryRange, fragment.categoryType, fragment.categoryOrder)
            }
            else -> {
                // Does nothing when mainActivity is null.
                fragment.mainActivity?.showCategoryDialog()
            }
        }
    }
}
