/*
 * Observer shared by three home-screen data streams, with type choosing how each update is read.
 * Types 0 and 1 treat the update as a MovieData page for the category 6 or category 10 section:
 * they set the title, hand the page to that section's adapter and show or hide the section and its
 * show-all button. Any other type reads the update as a Boolean and loads a banner on both ad
 * managers.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.prirafen.base.api.model.MovieData
import com.prirafen.mainapp.main.home.HomeFragment

class HomeObserver2(val fragment: HomeFragment, val type: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {

        when (type) {
            0 -> {
                // A null update changes nothing. A null label falls back to the default title,
                // null data to an empty list, and a null page number to 0.
                val movieData = t as MovieData?
                if (movieData != null) {
                    (fragment.findCachedViewById(ViewIds.category_6_title) as TextView)
                        .text = movieData.label ?: fragment.category6DefaultTitle
                    // The fragment's end flag is copied to the adapter before the page is
                    // appended.
                    fragment.category6Adapter?.endReached = fragment.category6EndReached
                    // The section is hidden when the adapter has no items, and also when the
                    // adapter is null, because the item count then falls back to 0.
                    fragment.category6Adapter?.addMovies(movieData.data ?: ArrayList(), movieData.currentPage ?: 0)
                    (fragment.findCachedViewById(ViewIds.category_6) as ConstraintLayout)
                        .setHiddenIf((fragment.category6Adapter?.itemCount ?: 0) == 0)
                    (fragment.findCachedViewById(ViewIds.category_6_btn_show_all) as ImageView)
                        .setHiddenIf(fragment.category6HideShowAll)
                }

            }
            // Same steps as type 0, but for the category 10 views and fields.
            1 -> {

                val movieData = t as MovieData?
                if (movieData != null) {
                    (fragment.findCachedViewById(ViewIds.category_10_title) as TextView)
                        .text = movieData.label ?: fragment.category10DefaultTitle
                    fragment.category10Adapter?.endReached = fragment.category10EndReached
                    fragment.category10Adapter?.addMovies(movieData.data ?: ArrayList(), movieData.currentPage ?: 0)
                    (fragment.findCachedViewById(ViewIds.category_10) as ConstraintLayout)
                        .setHiddenIf((fragment.category10Adapter?.itemCount ?: 0) == 0)
                    (fragment.findCachedViewById(ViewIds.category_10_btn_show_all) as ImageView)
                        .setHiddenIf(fragment.category10HideShowAll)
                }

            }
            else -> {

                // Only an exact true loads banners, so null and false both do nothing.
                val isVipMember = t as Boolean?
                if (isVipMember == true) {
                    fragment.primaryAdManager?.loadUnityBanner()
                    fragment.secondaryAdManager?.loadUnityBanner()
                }

            }
        }

    }
}
