package unnamed

/**
 * The listener setters the screens call on AdBannerManager; both set its one listener.
 */
fun AdBannerManager.setListener(adListener: AdBannerManager.AdListener?) {
    listener = adListener
}

fun AdBannerManager.setListener2(adListener: AdBannerManager.AdListener?) {
    listener = adListener
}
