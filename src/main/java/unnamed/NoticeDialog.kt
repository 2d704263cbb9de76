/*
 * Shows an app notice either in a WebView or as native title, message and link views, choosing the
 * mode in show by comparing notice.type with NoticeType.WEB_VIEW.value. onCreate inflates
 * dialog_system_notice and wires the close button. show calls super.show first, which runs
 * onCreate on first display, before looking up any view. In web mode isNoticePage filters
 * navigation: requests within the notice page stay in the WebView and others go to openUrl as an
 * ACTION_VIEW intent. notice is read on every show, so it must be set beforehand.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.prirafen.R
import com.prirafen.base.api.model.AppNoticeData
import com.prirafen.base.api.model.NoticeType
import com.prirafen.mainapp.main.MainActivity

class NoticeDialog(context: MainActivity) : Dialog(context) {

    /**
     * Fields left null skip their part of the native layout.
     */
    var notice: AppNoticeData? = null
    var listener: NoticeCallback? = null

    private fun isNoticePage(noticeUrl: String, requestUrl: String): Boolean {
        // A blank notice URL matches nothing, so every navigation from the page is sent to
        // openUrl.
        if (noticeUrl.isBlank()) return false
        val notice = Uri.parse(noticeUrl)
        val request = Uri.parse(requestUrl)
        // Scheme and host compare case-insensitively, with null equal to null, and ports must
        // match exactly, so an explicit 443 differs from an absent port (-1); the path check is a
        // plain prefix, so notice path /news accepts /news/2 but also /newsletter.
        return notice.scheme.equals(request.scheme, ignoreCase = true) &&
            notice.host.equals(request.host, ignoreCase = true) &&
            notice.port == request.port &&
            (request.path ?: "").startsWith(notice.path ?: "")
    }

    fun openUrl(url: String) {
        // Any failure while starting the view intent, such as no app able to open the URL, is
        // printed and swallowed, so openUrl does not throw.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_system_notice)
        val buttonClose: TextView = findViewById(R.id.button_close)
        buttonClose.setOnClickListener(ClickDispatcher2(this, 2))

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun show() {
        // super.show comes first because it runs onCreate on the first display, which sets the
        // content view the findViewById calls below need.
        super.show()
        if (notice?.type == NoticeType.WEB_VIEW.value) {
            val webView: WebView = findViewById(R.id.webview_content)
            webView.show()

            val nativeContent: RelativeLayout = findViewById(R.id.native_content)
            nativeContent.hide()
            // A null htmlUrl loads an empty URL, and isNoticePage then treats every navigation as
            // external.
            val url = notice?.htmlUrl ?: ""
            // JavaScript and DOM storage are enabled while file access and file-URL access to
            // other origins stay off.
            with(webView.settings) {
                javaScriptEnabled = true
                allowContentAccess = true
                setDomStorageEnabled(true)
                allowFileAccess = false
                setAllowFileAccessFromFileURLs(false)
                setAllowUniversalAccessFromFileURLs(false)
            }
            webView.webViewClient = object : WebViewClient() {

                // Links leading away from the notice page open outside the dialog
                override fun shouldOverrideUrlLoading(view: WebView?, requestUrl: String): Boolean {
                    val result = when {
                        // false keeps the load inside the WebView; true tells it openUrl has taken
                        // the URL.
                        isNoticePage(url, requestUrl) -> false
                        else -> {
                            openUrl(requestUrl)
                            true
                        }
                    }
                    return result
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The spinner hides when a page finishes and reappears in onPageStarted for
                    // each new load.
                    val loading: ProgressBar = findViewById(R.id.web_loading)
                    loading.hide()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    val loading: ProgressBar = findViewById(R.id.web_loading)
                    loading.show()
                }
            }
            webView.webChromeClient = object : WebChromeClient() {

                override fun getDefaultVideoPoster(): Bitmap? {
                    // The platform poster wins when it exists; otherwise app_logo_web is decoded
                    // and used.
                    return if (super.getDefaultVideoPoster() == null) {
                        BitmapFactory.decodeResource(context.resources, R.drawable.app_logo_web)
                    } else {
                        super.getDefaultVideoPoster()
                    }
                }
            }
            webView.loadUrl(url)

        } else {
            // Native mode hides the WebView and spinner explicitly, since an earlier web-mode show
            // may have left them visible.
            val webView: WebView = findViewById(R.id.webview_content)
            webView.hide()

            val loading: ProgressBar = findViewById(R.id.web_loading)
            loading.hide()

            val nativeContent: RelativeLayout = findViewById(R.id.native_content)
            nativeContent.show()

            notice?.title?.let { title ->
                val textView: TextView = findViewById(R.id.title)
                textView.text = title.fromHtml()
            }

            notice?.message?.let { message ->
                val textView: TextView = findViewById(R.id.description)
                textView.text = message.fromHtml()
            }

            val link: TextView = findViewById(R.id.content_link)
            // The link opens notice.link and reports true to the listener before closing; the close
            // button reports the don't-remind checkbox.
            link.setOnClickListener {
                SwitchClickListener(this, 1).onClick(it)
                listener?.onResult(true)
                dismiss()
            }
            // The link is shown only when both linkTitle and title are non-blank, though its click
            // listener is set regardless.
            if (!notice?.linkTitle.isNullOrBlank() && !notice?.title.isNullOrBlank()) {
                link.show()
                link.text = notice?.linkTitle?.fromHtml()
            }
        }

    }

    interface NoticeCallback {
        fun onResult(
            result: Boolean
        )
    }

    companion object {
        const val zero: Int = 0
    }

}
