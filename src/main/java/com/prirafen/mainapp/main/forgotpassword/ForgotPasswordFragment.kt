/*
 * Shows the forgot-password screen by inflating its layout, keeping the hosting MainActivity's
 * bottom navigation visible and attaching listeners to the back and reset buttons. A
 * MovieReportViewModel resolved from the fragment's Koin scope exposes success and error
 * responses, which are observed against the view lifecycle from onViewCreated. The MainActivity
 * reference is stored when the view is created and reused when the fragment is shown again after
 * being hidden.
 */
package com.prirafen.mainapp.main.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.prirafen.R
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import unnamed.ConfirmClickListener
import unnamed.DispatchClickListener
import unnamed.MiscUtils
import unnamed.MovieReportViewModel
import unnamed.MovieViewModel2
import unnamed.ScopeHelpers
import unnamed.SwitchObserver
import unnamed.SwitchObserver2
import unnamed.ViewIds

//com/prirafen/mainapp/main/forgotpassword/ForgotPasswordFragment	com/prirafen/base/ui/BaseFragment
class ForgotPasswordFragment : BaseFragment() {
    /**
     * NONE mode skips locking, so the first access is expected to happen on a single thread such
     * as the main thread.
     */
    private val scopeLazy: Lazy<MovieViewModel2> = lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelpers.getViewModel(this, MovieViewModel2::class, null, null)
    }

    var mainActivity: MainActivity? = null

    /**
     * The scope is obtained eagerly while the fragment is constructed, but the view model itself
     * is only resolved the first time viewModelLazy is read.
     */
    private val viewModelLazy: Lazy<MovieReportViewModel> = ScopeHelpers.getOrCreateScope(this).let { scope ->
        lazy(mode = LazyThreadSafetyMode.NONE) {
            MiscUtils.resolveViewModel(scope, this, MovieReportViewModel::class, null, null)
        }
    }

    /** The view model the reset button sends the e-mail through. */
    val viewModel: MovieReportViewModel
        get() = viewModelLazy.value

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment becomes visible again, the bottom navigation is restored and this
        // class's canonical name is recorded as the activity's current fragment tag.
        if (!isHidden) {
            mainActivity?.setBottomNavVisible(true)
            mainActivity?.currentFragmentTag = ForgotPasswordFragment::class.java.canonicalName
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The unchecked cast requires the fragment to be hosted by MainActivity; any other host
        // throws here. The stored reference is what onHiddenChanged uses later.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)
        // init view
        requireView().findViewById<ImageView>(ViewIds.button_back).setOnClickListener(DispatchClickListener(this, 9))
        requireView().findViewById<Button>(ViewIds.btn_reset_password).setOnClickListener(ConfirmClickListener(this, 8))
        // start observe
        viewModelLazy.value.successResponse.observe(viewLifecycleOwner, SwitchObserver(this, 2))
        // Both observers are bound to viewLifecycleOwner rather than the fragment, so they follow
        // the view's lifetime and a recreated view registers them afresh.
        viewModelLazy.value.errorResponse.observe(viewLifecycleOwner, SwitchObserver2(this, 2))
    }
}
