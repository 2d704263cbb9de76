package unnamed

import com.prirafen.base.api.model.AdData

// The banner unit ids the downloads screen hands to AdBannerManager.addBannerAd.

/**
 * The AdMob banner unit of the ad config, when it has one.
 */
val AdData.admobBannerAdUnitId: String?
    get() = admobData?.bannerId

/**
 * The Facebook banner unit: the ad config's fan_data carries no unit ids, so there is none.
 */
val AdData.facebookBannerAdUnitId: String?
    get() = null
