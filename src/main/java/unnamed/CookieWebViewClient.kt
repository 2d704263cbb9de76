/*
 * On each finished page load, dismisses the activity's loading dialog and reads the cookie for the
 * loaded URL. It stores that cookie in preferences under web_cookie_key, then syncs cookies.
 */
package unnamed

import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.prirafen.mainapp.main.MainActivity

/**
 * Subclass of [WebViewClient] that handles saving the latest load action's current cookie
 */
class CookieWebViewClient(private val activity: MainActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        activity.dismissLoadingDialog()
        val cookieSyncManager = CookieSyncManager.createInstance(activity)
        val cookieManager = CookieManager.getInstance()
        if (cookieManager != null) {
            val cookie = cookieManager.getCookie(url)
            // A null or blank cookie leaves the previously stored value unchanged.
            if (cookie?.isNotBlank() == true) {
                activity.viewModel.appPreferences.preferences.edit()
                    .putString("web_cookie_key", cookie)
                    .apply()
            }
            // The sync runs even when no cookie was stored.
            cookieSyncManager?.sync()
        }
    }
}
