/*
 * Runs the change-password screen and connects its buttons and view model to the host activity.
 * Once onCreateView has inflated the layout, onViewCreated attaches listeners to the back and
 * change buttons and subscribes to the view model's result and error streams. Each listener and
 * observer is given this fragment. onHiddenChanged repeats the bottom-navigation and tag setup
 * each time the fragment is shown again after being hidden.
 */
package com.prirafen.mainapp.main.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirafen.R
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import unnamed.CallbackObserver
import unnamed.ChangePasswordViewModel
import unnamed.ConfirmClickListener
import unnamed.DispatchClickListener
import unnamed.MiscUtils
import unnamed.MovieViewModel
import unnamed.ScopeHelpers
import unnamed.SwitchObserver
import unnamed.SwitchObserver3

class ChangePasswordFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Null until onViewCreated sets it, so the safe calls in onHiddenChanged do nothing if they
     * run before then.
     */
    var mainActivity: MainActivity? = null

    /**
     * Built on first read. NONE skips locking, so read it only from the main thread.
     */
    private val activityViewModel: MovieViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelpers.getSharedViewModel(this, MovieViewModel::class, null, null)
    }

    // The scope is resolved when the fragment is created, the view model on first use
    val changePasswordViewModel: ChangePasswordViewModel by run {
        val scope = ScopeHelpers.getOrCreateScope(this)
        lazy(LazyThreadSafetyMode.NONE) {
            MiscUtils.getViewModel(scope, this, ChangePasswordViewModel::class, null, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is attached to any other activity, or to none.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)

        button_back.setOnClickListener(DispatchClickListener(this, 5))

        btn_change_password.setOnClickListener(ConfirmClickListener(this, 5))

        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so a
        // re-created view does not stack a second observer.
        changePasswordViewModel.passwordChangeResult.observe(viewLifecycleOwner, SwitchObserver3(this, 1))

        changePasswordViewModel.passwordChangeError.observe(viewLifecycleOwner, CallbackObserver(this, 1))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            mainActivity?.setBottomNavVisible(true)
            mainActivity?.currentFragmentTag = "com.prirafen.mainapp.main.changepassword.ChangePasswordFragment"
        }
    }

}

// The views of fragment_change_password that the code above uses by their ids.
private val ChangePasswordFragment.button_back: ImageView
    get() = requireView().findViewById<ImageView>(R.id.button_back)!!

/**
 * Each access calls findViewById again, with no caching. requireView throws if it is read before
 * onCreateView or after the view is destroyed.
 */
private val ChangePasswordFragment.btn_change_password: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_change_password)!!
