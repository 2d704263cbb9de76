/*
 * Drives the owner's Tapjoy interstitial lifecycle. Failed or empty requests schedule a reload on
 * the owner's handler with a growing delay. Ready content arms an expiry runnable that showing
 * cancels, and dismissal starts the next load. Load, show and close events are forwarded to the
 * owner's listener when one is set.
 */
package unnamed

import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener

class TapjoyPlacementListener(@JvmField val owner: InterstitialAdManager) : TJPlacementListener {
    override fun onRequestSuccess(tjPlacement: TJPlacement?) {
        tjPlacement?.isContentAvailable
        val placement = owner.tapjoyPlacement
        // Checks the owner's stored placement, not the callback argument, and retries only when
        // that placement has no content.
        if (placement != null && !placement.isContentAvailable) {
            // 逐步增加重试延迟
            if (owner.tapjoyRetryDelay < 1000 * 30) {
                owner.tapjoyRetryDelay += 1000 * 10
            }
            owner.handler.postDelayed(
                { owner.loadTapjoyAd() },
                owner.tapjoyRetryDelay
            )
        }
    }

    override fun onRequestFailure(tjPlacement: TJPlacement?, tjError: TJError?) {
        // 逐步增加重试延迟
        if (owner.tapjoyRetryDelay < 1000 * 30) {
            owner.tapjoyRetryDelay += 1000 * 10
        }
        owner.handler.postDelayed(
            { owner.loadTapjoyAd() },
            owner.tapjoyRetryDelay
        )
    }

    override fun onContentReady(tjPlacement: TJPlacement?) {
        // tapjoyExpiryRunnable runs 29 minutes (1,740,000 ms) after content is ready unless
        // onContentShow cancels it first.
        owner.handler.postDelayed(
            owner.tapjoyExpiryRunnable,
            1740000L,
        )
        owner.listener?.onAdLoaded()
    }

    override fun onContentShow(tjPlacement: TJPlacement?) {
        owner.handler.removeCallbacks(owner.tapjoyExpiryRunnable)
        owner.listener?.onAdShown()
    }

    override fun onContentDismiss(tjPlacement: TJPlacement?) {
        // Starts loading the next ad before reporting the close.
        owner.loadTapjoyAd()
        owner.listener?.onAdClosed()
    }

    override fun onPurchaseRequest(
        tjPlacement: TJPlacement?,
        tjActionRequest: TJActionRequest?,
        s: String?
    ) {
        //Do nothing.
    }

    override fun onRewardRequest(
        tjPlacement: TJPlacement?,
        tjActionRequest: TJActionRequest?,
        s: String?,
        i: Int
    ) {
        //Do nothing.
    }

    override fun onClick(tjPlacement: TJPlacement?) {
        //Do nothing.
    }
}
