package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.MovieData

// MovieViewModel2 under the names the favourites and downloads screens use.

/**
 * Whether the user has removed ads (check-remove-ads / ad-config), read once.
 */
fun MovieViewModel2.isPremium(): Boolean = adsRemoved.value == true

/**
 * The remove-ads state as a LiveData.
 */
@get:JvmName("isPremiumData")
val MovieViewModel2.isPremium: MutableLiveData<Boolean>
    get() = adsRemoved

val MovieViewModel2.movies: MutableLiveData<MovieData?>
    get() = movieData

/**
 * Whether the app config asks for the normal banner, for AdBannerManager.
 */
val MovieViewModel2.adConfig: Boolean
    get() = showNormalBanner

/**
 * The flag the Favorites screen resets its playlist choice on.
 */
val MovieViewModel2.resetPlaylist: MutableLiveData<Boolean?>
    get() = playListDeleted

/**
 * Reloads the user's playlists (GET user/play-list); they arrive in playLists. showLoading is
 * the caller's wish for a loading indicator; no screen binds one to this request.
 */
fun MovieViewModel2.getPlayList(showLoading: Boolean) {
    fetchUserPlayLists()
}
