/*
 * Plays a video page full screen inside a WebView. onCreate reads the URL from the "key_movie_url"
 * extra and either configures and loads the WebView or, when the extra is missing or blank, passes
 * the error label to setHiddenIf and stops. The pause, resume and destroy callbacks forward to
 * that same WebView, and regaining window focus reapplies immersive system UI flags. Pressing back
 * shows a confirmation dialog that is built once and then reused.
 */
package com.prirafen.mainapp.main.ifameplayer

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.prirafen.R
import unnamed.ConfirmClickListener
import unnamed.DispatchClickListener
import unnamed.IframeWebViewClient
import unnamed.MiscUtils
import unnamed.setHiddenIf
import unnamed.PreferencesViewModel
import unnamed.VideoWebChromeClient
import unnamed.ViewIds
import org.koin.androidx.viewmodel.ext.android.getViewModel

//com/prirafen/mainapp/main/ifameplayer/IframePlayerActivity	androidx/appcompat/app/AppCompatActivity
class IframePlayerActivity : AppCompatActivity() {
    private val viewModel: Lazy<PreferencesViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(PreferencesViewModel::class)
    }

    /**
     * Built on the first back press and kept afterwards, so later presses only show the existing
     * dialog again.
     */
    var confirmDialog: Dialog? = null

    override fun onBackPressed() {
        if (confirmDialog == null) {
            confirmDialog = Dialog(this)
            confirmDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            confirmDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            confirmDialog?.setContentView(R.layout.dialog_confirm)
            // Every lookup is null-safe, so an id missing from dialog_confirm skips that text or
            // listener instead of crashing.
            confirmDialog?.findViewById<TextView?>(ViewIds.title)?.text =
                getString(R.string.confirm_title)
            confirmDialog?.findViewById<TextView?>(ViewIds.description)?.text =
                getString(R.string.confirm_out_description)
            confirmDialog?.findViewById<TextView?>(ViewIds.btn_cancel)?.setOnClickListener(
                DispatchClickListener(this, 11)
            )
            confirmDialog?.findViewById<TextView?>(ViewIds.btn_ok)?.setOnClickListener(
                ConfirmClickListener(this, 10)
            )
        }
        // super.onBackPressed is never called, so back alone does not close the activity; it only
        // shows the dialog.
        confirmDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, which is why the window is
        // configured first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        with(window) {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        setContentView(R.layout.activity_ifame_player)
        val uri: String? = intent.getStringExtra("key_movie_url")
        // With no usable URL the method returns before the WebView is configured or loaded, yet
        // onPause, onResume and onDestroy still call into it, so webview_video must exist in the
        // layout.
        if (uri.isNullOrBlank()) {
            MiscUtils.setHiddenIf(
                findViewById<TextView>(ViewIds.tv_error_load_video),
                false
            )
            return
        }
        with(findViewById<WebView>(ViewIds.webview_video)) {
            with(settings) {
                javaScriptEnabled = true
                // File and content access are allowed, but pages loaded from file URLs are blocked
                // from reading other file URLs or other origins.
                allowContentAccess = true
                allowFileAccess = true
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                domStorageEnabled = true
                // A wide viewport combined with overview mode scales the page so it fits the
                // screen width.
                useWideViewPort = true
                loadWithOverviewMode = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            // The web client receives both the starting URL and this activity, and the chrome
            // client receives the activity.
            webViewClient = IframeWebViewClient(uri, this@IframePlayerActivity)
            webChromeClient = VideoWebChromeClient(this@IframePlayerActivity)
            loadUrl(uri)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The system can clear these flags, for example when the user touches the screen or a
        // dialog takes focus, so they are reapplied each time the window regains focus.
        if (hasFocus) {
            with(window) {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView when the activity ends, including the case where no URL was ever
        // loaded.
        findViewById<WebView>(ViewIds.webview_video).destroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops extra processing in the page while the activity is paused; onResume restarts it.
        findViewById<WebView>(ViewIds.webview_video).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(ViewIds.webview_video).onResume()
    }

    /**
     * Views are cached by id for findCachedViewById; nothing removes entries, so they live as long
     * as the activity.
     */
    private val cachedViews = HashMap<Int, View>()

    /**
     * Only views that were found are kept, so a missing id is looked up again on the next call.
     */
    fun findCachedViewById(id: Int): View? {
        cachedViews[id]?.let { return it }
        val view: View = findViewById(id) ?: return null
        cachedViews[id] = view
        return view
    }
}
