package unnamed

import androidx.lifecycle.MutableLiveData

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

