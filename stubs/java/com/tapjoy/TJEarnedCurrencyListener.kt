// Stand-in for com.tapjoy.TJEarnedCurrencyListener, the Tapjoy ad SDK's listener for earned
// currency.
package com.tapjoy

interface TJEarnedCurrencyListener {
    fun onEarnedCurrency(currencyName: String?, amount: Int)
}
