// Stand-in for com.tapjoy.TJPrivacyPolicy, the Tapjoy ad SDK's privacy settings. There is no ad
// request to carry the consent, so nothing is kept.
package com.tapjoy

class TJPrivacyPolicy {
    fun setUserConsent(value: String) {
    }
}
