/*
 * Shows a page from a string resource in a WebView, with a title and a back button, inside
 * MainActivity. onViewCreated takes the host activity, shows the bottom bar, sets the title and
 * back action, and configures the WebView. It then attaches the page and chrome clients before
 * loading the page. Views are found by id through View extension getters called on the fragment's
 * root view.
 */
package com.prirafen.mainapp.main.privacypolicy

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
import unnamed.MovieViewModel2
import unnamed.PrivacyPolicyWebChromeClient
import unnamed.PrivacyPolicyWebViewClient

class PrivacyPolicyFragment : BaseFragment() {

    var mainActivity: MainActivity? = null

    private val viewModel: MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        PrivacyPolicyViewModelInitializer(this).invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be MainActivity; this cast throws otherwise.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)
        view.apply {
            screen_title.text = getString(R.string.privacy_policy_title)
            button_back.setOnClickListener {
                activity?.onBackPressed()
            }

            // JavaScript and DOM storage are turned on so scripted pages can run, and the built-in
            // zoom controls are turned off.
            webview.settings.also {
                it.javaScriptEnabled = true
                it.allowContentAccess = true
                it.domStorageEnabled = true
                it.builtInZoomControls = false
            }
            webview.webViewClient = PrivacyPolicyWebViewClient()
            // Inside view.apply, this is the root View, so the fragment has to be named
            // explicitly.
            webview.webChromeClient = PrivacyPolicyWebChromeClient(this@PrivacyPolicyFragment)
            // The page loads only after both clients are set, so they receive the callbacks from
            // the first load.
            webview.loadUrl(getString(R.string.privacy_policy_url))

        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

// The views of fragment_privacy_policy that the code above uses by their ids, found in the given view.
private val View.screen_title: TextView
    get() = findViewById<TextView>(R.id.screen_title)!!

private val View.button_back: ImageView
    get() = findViewById<ImageView>(R.id.button_back)!!

private val View.webview: WebView
    get() = findViewById<WebView>(R.id.webview)!!
