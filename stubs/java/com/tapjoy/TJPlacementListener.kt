// Stand-in for com.tapjoy.TJPlacementListener, the Tapjoy ad SDK's placement listener.
package com.tapjoy

/**
 * The stub TJPlacement calls only onRequestFailure, while Tapjoy's placement also reports success.
 */
interface TJPlacementListener {
    fun onRequestSuccess(placement: TJPlacement?)
    fun onRequestFailure(placement: TJPlacement?, error: TJError?)
    fun onContentReady(placement: TJPlacement?)
    fun onContentShow(placement: TJPlacement?)
    fun onContentDismiss(placement: TJPlacement?)
    fun onPurchaseRequest(placement: TJPlacement?, request: TJActionRequest?, productId: String?)
    fun onRewardRequest(placement: TJPlacement?, request: TJActionRequest?, itemId: String?, quantity: Int)
    fun onClick(placement: TJPlacement?)
}
