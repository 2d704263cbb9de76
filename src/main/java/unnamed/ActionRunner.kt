/*
 * Runnable that, when run, loads an Applovin ad on the manager for kind 0 and a Unity ad for any
 * other kind.
 */
package unnamed

class ActionRunner(
    val target: InterstitialAdManager,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> target.loadApplovinAd()
            else -> target.loadUnityAd()
        }
    }
}
