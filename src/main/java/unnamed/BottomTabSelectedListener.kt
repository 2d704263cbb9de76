/*
 * Maps each bottom-tab position to a fragment tag string and asks MainActivity to switch to it.
 */
package unnamed

import com.prirafen.base.ui.BottomNavigation
import com.prirafen.mainapp.main.MainActivity

/**
 * Opens the screen of the tapped bottom tab.
 */
class BottomTabSelectedListener(private val activity: MainActivity) : BottomNavigation.OnTabSelectedListener {
    override fun onTabSelected(tabPosition: BottomNavigation.TabPosition) {
        // The when is exhaustive over the enum, so a new tab position will not compile until it
        // gets a tag here. The tags are fully qualified class names, which switchFragment receives
        // as they stand.
        val fragmentTag = when (tabPosition) {
            BottomNavigation.TabPosition.HOME_TAB -> "com.prirafen.mainapp.main.home.HomeFragment"
            BottomNavigation.TabPosition.REVIEWS_TAB -> "com.prirafen.mainapp.main.reviews.ReviewsFragment"
            BottomNavigation.TabPosition.FAVORITES_TAB -> "com.prirafen.mainapp.main.favorites.FavoritesFragment"
            BottomNavigation.TabPosition.DOWNLOAD_TAB -> "com.prirafen.mainapp.main.download.DownloadListFragment"
        }
        activity.switchFragment(fragmentTag)
    }
}
