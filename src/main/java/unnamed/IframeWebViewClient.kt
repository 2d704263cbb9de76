/*
 * A web view client for the iframe player. It swaps the loading spinner for the web view when a
 * page finishes, and it blocks navigation away from the original URL's host.
 */
package unnamed

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.prirafen.mainapp.main.ifameplayer.IframePlayerActivity

class IframeWebViewClient(
    private val originalUrl: String?,
    private val activity: IframePlayerActivity,
) :
    WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        MiscUtils.hide(activity.findCachedViewById(ViewIds.loading_video) as ProgressBar)
        MiscUtils.show(activity.findCachedViewById(ViewIds.webview_video) as WebView)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Only URLs on the same host as the original one are loaded
        val original: Uri? = Uri.parse(originalUrl)
        val redirect: Uri? = Uri.parse(url)
        val host = redirect?.host
        // A link with no host fails this test, and so does every link when originalUrl has no
        // host. Returning true tells the WebView not to load the link: with host a as the
        // original, a link to a loads and a link to b is blocked.
        val result = host != null && host.equals(original?.host)
        return !result
    }
}
