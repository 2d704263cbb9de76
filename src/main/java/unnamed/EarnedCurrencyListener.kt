/*
 * Receives Tapjoy's earned-currency callbacks and drops the currency name and amount.
 */
package unnamed

import com.tapjoy.TJEarnedCurrencyListener

/**
 * Registered with Tapjoy after it connects. The app gives no reward for Tapjoy currency, so an
 * earned amount is only received.
 */
class EarnedCurrencyListener(val kind: Int) : TJEarnedCurrencyListener {
    override fun onEarnedCurrency(currencyName: String?, amount: Int) {
    }
}
