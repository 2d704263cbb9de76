package unnamed

import androidx.lifecycle.MutableLiveData

// MovieViewModel2's members under the names the home and filter screens use.

/** AppLovin is ready: the home banners may load their AppLovin ads. */
val MovieViewModel2.bannerVisible: MutableLiveData<Boolean>
    get() = castEnabled

/** Unity Ads is ready: the home banners may load their Unity banners. */
val MovieViewModel2.categoryVisible: MutableLiveData<Boolean>
    get() = loginRequired
