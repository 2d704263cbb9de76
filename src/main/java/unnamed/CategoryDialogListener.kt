/*
 * Handles a category tap from the category dialog by opening a ShowAllFragment of the popular
 * list.
 */
package unnamed

import com.prirafen.base.api.model.MovieCategory
import com.prirafen.base.api.model.MovieData
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.showall.ShowAllFragment

/**
 * MainActivity's categoryListener: a category chosen in the category dialog closes it and opens
 * the popular list of that category.
 */
class CategoryDialogListener(private val activity: MainActivity) : MovieCategoryAdapter.Listener {
    override fun onCategoryClick(category: MovieCategory) {
        // A category without a title is ignored and the dialog stays open. The title goes into the
        // tag and fills both the first and the last argument of newInstance.
        val title = category.title ?: return
        activity.categoryDialog?.dismiss()
        // The movie type is always the value of MovieType.ALL.
        val type = MovieData.Companion.MovieType.ALL.type
        activity.switchFragment(
            ShowAllFragment.createTag(ShowAllFragment.LIST_POPULAR, type, title),
            ShowAllFragment.newInstance(title, ShowAllFragment.LIST_POPULAR, type, title),
            true
        )
    }
}
