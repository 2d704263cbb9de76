package unnamed

import android.webkit.WebViewClient

/**
 * The web client of the privacy-policy and DMCA pages. With a client set, links the page opens
 * load in the same WebView rather than in a browser.
 */
class PrivacyPolicyWebViewClient : WebViewClient()
