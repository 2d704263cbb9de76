/*
 * Adds MainActivity extension functions that reach other screens through the fragment manager. The
 * Favorites screen is found by its class-name tag, the search screen is reused or created, and a
 * history entry opens a bottom sheet. Calls that target the Favorites screen do nothing while it
 * is not added.
 */
package com.prirafen.mainapp.main

import androidx.core.os.bundleOf
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.UserInfo
import com.prirafen.mainapp.main.bottomsheet.MovieHistoryActionBottomSheet
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.search.SearchFragment
import unnamed.ObserverDispatch
import unnamed.SearchFilterRequest
import unnamed.SwitchObserver2

// MainActivity's part in the favourites, downloads and watch-history screens.

/**
 * The Favorites screen while it is added, else null.
 */
private fun MainActivity.favoritesFragment(): FavoritesFragment? =
    supportFragmentManager.findFragmentByTag(FavoritesFragment::class.java.name) as? FavoritesFragment

/**
 * The user's avatar and frame in the Favorites header.
 */
fun MainActivity.setDataUserInfo(userInfo: UserInfo) {
    // Nothing happens while Favorites is not added; otherwise the user info is passed through an
    // observer object built on that screen.
    favoritesFragment()?.let { SwitchObserver2(it, 1).onChanged(userInfo) }
}

/**
 * The Favorites banner: hidden when ads are removed, otherwise shown and loaded from every ad
 * network whose SDK has started.
 */
fun MainActivity.showInlineAds() {
    // Passes the current adsRemoved value, which is null while nothing has been posted.
    favoritesFragment()?.let { ObserverDispatch(it, 3).onChanged(viewModel.adsRemoved.value) }
}

/**
 * castEnabled is the flag RefreshListener sets once AppLovin has started; the Favorites banner
 * then loads again so it can take the AppLovin ad.
 */
fun MainActivity.setCastButton(isEnabled: Boolean) {
    // false does nothing here; the banner is neither hidden nor reloaded.
    if (isEnabled) showInlineAds()
}

/**
 * Opens the search screen with a keyword and conditions, in the arguments "key_word" and
 * "search_filters".
 */
fun MainActivity.openSearchFragment(keyWord: String, filters: ArrayList<SearchFilterRequest>) {
    // A search screen that is already added takes the request at once.
    (supportFragmentManager.findFragmentByTag(SearchFragment::class.java.name) as? SearchFragment)?.let {
        // The existing screen takes the new keyword and filters and is switched to; no second
        // instance is made.
        it.setSearchRequest(keyWord, filters)
        switchFragment(SearchFragment::class.java.name, it, true)
        return
    }
    val fragment = SearchFragment()
    // A new screen gets the same request through its arguments under the keys key_word and
    // search_filters.
    fragment.arguments = bundleOf("key_word" to keyWord, "search_filters" to filters)
    switchFragment(SearchFragment::class.java.name, fragment, true)
}

/**
 * The action sheet of one watch-history entry: open its detail, or delete it from the history
 * (DELETE movie/{id}/history through the view model, which then posts historyDeleted).
 */
fun MainActivity.showMovieHistoryAction(movie: ItemMovieData) {
    val tag = MovieHistoryActionBottomSheet::class.java.name
    // One sheet at a time: a second tap while it is open does nothing.
    if (supportFragmentManager.findFragmentByTag(tag) != null) return
    val sheet = MovieHistoryActionBottomSheet(object : MovieHistoryActionBottomSheet.MovieHistoryActionListener {
        override fun onShowDetail(movie: ItemMovieData) {
            // An entry without an id cannot open its detail, so the tap is ignored.
            movie.id?.let { openDetail(it, false, false) }
        }

        override fun onDeleteHistory(movie: ItemMovieData) {
            viewModel.deleteMovieHistory(movie)
        }
    })
    // The sheet's movie and flag are set before show, so they are already in place when it is
    // displayed.
    sheet.movieData = movie
    sheet.isShown = true
    // DialogFragment.show throws IllegalStateException once the activity's state is saved. The
    // exception is printed and no sheet appears.
    try {
        sheet.show(supportFragmentManager, tag)
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }
}
