/*
 * Shows a web page in the privacy-policy layout, with the DMCA title, a back button and the bottom
 * navigation visible. onViewCreated calls setUpUI, which casts the host activity, wires the back
 * click and configures the WebView's settings and clients before loading the page address from the
 * dmca_page_url resource.
 */
package com.prirafen.mainapp.main.dmca

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.prirafen.R
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import unnamed.ScopeHelpers
import unnamed.MovieViewModel2
import unnamed.ViewClickDispatcher
import unnamed.ViewIds
import unnamed.PrivacyPolicyWebViewClient
import unnamed.PrivacyPolicyWebChromeClient

class DMCAFragment : BaseFragment() {
    private var mainActivity: MainActivity? = null
    /**
     * NONE skips synchronization, so the first read must come from a single thread, as fragment
     * code on the main thread does.
     */
    private val viewModel: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelpers.getViewModel(this, MovieViewModel2::class, null, null)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val layout = inflater.inflate(R.layout.fragment_privacy_policy,
            container, false)
        return layout
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setUpUI()
    }

    private fun setUpUI() {
        // The cast throws ClassCastException if any activity other than MainActivity hosts this
        // fragment.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)

        requireView().findViewById<TextView>(ViewIds.screen_title).text =
            getString(R.string.dmca_title)

        requireView().findViewById<ImageView>(ViewIds.button_back)
            .setOnClickListener(ViewClickDispatcher(this, 8))

        requireView().findViewById<WebView>(ViewIds.webview)
            .settings.apply {
                javaScriptEnabled = true
                allowContentAccess = true
                domStorageEnabled = true
                builtInZoomControls = false
            }

        requireView().findViewById<WebView>(ViewIds.webview)
            .webViewClient = PrivacyPolicyWebViewClient()

        requireView().findViewById<WebView>(ViewIds.webview)
            .webChromeClient = PrivacyPolicyWebChromeClient(this)

        // Loading comes last so the settings and both clients already apply to the first request.
        requireView().findViewById<WebView>(ViewIds.webview)
            .loadUrl(getString(R.string.dmca_page_url))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
