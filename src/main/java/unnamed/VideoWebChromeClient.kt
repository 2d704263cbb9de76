/*
 * Hosts the page's full-screen video: the view the WebView hands over is added to the window's
 * decor view and removed again when the WebView asks. customView and customViewCallback hold the
 * one video in full screen, and the callback is told when that video leaves.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.prirafen.R
import com.prirafen.mainapp.main.ifameplayer.IframePlayerActivity

/**
 * The iframe player's chrome client: the app logo as video poster, and the page's full-screen
 * video laid over the whole window until the page leaves full screen.
 */
class VideoWebChromeClient(private val activity: IframePlayerActivity) : WebChromeClient() {

    /**
     * Non-null exactly while a full-screen view is attached to the decor view.
     */
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    /**
     * The app logo is used only when the WebView supplies no poster of its own.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        if (super.getDefaultVideoPoster() == null) {
            return BitmapFactory.decodeResource(activity.resources, R.drawable.app_logo_web)
        }
        return super.getDefaultVideoPoster()
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A second request while one video is full screen is refused at once.
        if (view == null || customView != null) {
            // A null view is refused the same way: the callback hears at once that full screen has
            // ended.
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        (activity.window.decorView as FrameLayout).addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun onHideCustomView() {
        // A hide with nothing shown is ignored, so a repeated hide never calls the callback twice.
        val view = customView ?: return
        (activity.window.decorView as FrameLayout).removeView(view)
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
