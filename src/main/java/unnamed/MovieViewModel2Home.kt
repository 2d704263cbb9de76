package unnamed

import androidx.lifecycle.MutableLiveData
import com.prirafen.base.api.model.CategoryData
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.UserFavoriteCategory

// MovieViewModel2's members under the names the home and filter screens use.

/** AppLovin is ready: the home banners may load their AppLovin ads. */
val MovieViewModel2.bannerVisible: MutableLiveData<Boolean>
    get() = castEnabled

/** Unity Ads is ready: the home banners may load their Unity banners. */
val MovieViewModel2.categoryVisible: MutableLiveData<Boolean>
    get() = loginRequired

val MovieViewModel2.categories: MutableLiveData<CategoryData?>
    get() = categoryData

val MovieViewModel2.favoriteCategoriesLiveData: MutableLiveData<List<UserFavoriteCategory>?>
    get() = favoriteCategories

/** The banner flag of the filter screen's AdBannerManager: banners rather than a native ad. */
val MovieViewModel2.adSettings: Boolean
    get() = showNormalBanner

/**
 * Adds the movie to the playlist [playListId] or, when it is already a favourite, removes it.
 */
fun MovieViewModel2.setFavorite(movie: ItemMovieData, playListId: Int?) = toggleFavorite(movie, playListId)

fun MovieViewModel2.removeFromWatchList(movie: ItemMovieData, playListId: Int?) = toggleFavorite(movie, playListId)
