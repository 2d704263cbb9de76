/*
 * Shows the account screen: it inflates the profile layout, hands each button a click listener
 * object built with this fragment, and sets the sign-in and signed-in buttons from the view
 * model's login state. User info is requested with the device's Android ID when the view is
 * created and again each time the fragment is shown after being hidden. The view model's LiveData
 * results reach the fragment through observers bound to the view lifecycle. Views are found
 * through a cache that is emptied when the view is destroyed.
 */
package com.prirafen.mainapp.main.profile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirafen.R
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import unnamed.ActionClickListener
import unnamed.CallbackObserver
import unnamed.ChatClickListener
import unnamed.ClickDispatcher
import unnamed.ClickDispatcher3
import unnamed.ConfirmClickListener
import unnamed.MiscUtils
import unnamed.getAndroidId
import unnamed.setHiddenIf
import unnamed.MovieViewModel2
import unnamed.ObserverDispatcher
import unnamed.ProfileClickListener
import unnamed.ScopeHelpers
import unnamed.SharedViewModel
import unnamed.SubscriptionClickListener
import unnamed.SwitchClickListener
import unnamed.SwitchObserver3
import unnamed.ViewClickDispatcher
import unnamed.ViewClickDispatcher2
import unnamed.ViewIds

class ProfileFragment : BaseFragment() {
    /**
     * Maps view ids to views already found, and is valid only for the current view hierarchy.
     */
    val mCache = LinkedHashMap<Int, View>()
    /**
     * Created on first access and not locked, so it is read only from lifecycle callbacks on the
     * main thread.
     */
    val profileViewModel: MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelpers.getViewModel(this, MovieViewModel2::class, null, null)
    }
    private val activityViewModel: SharedViewModel by ScopeHelpers.getOrCreateScope(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            MiscUtils.getScopedViewModel(scope, this, SharedViewModel::class, null, null)
        }
    }
    /**
     * The log-out confirmation dialog: built on the first log-out click and shown again on later
     * ones.
     */
    var logoutDialog: Dialog? = null
    /**
     * Set in onViewCreated; until then it is null, so the safe calls in onHiddenChanged do
     * nothing.
     */
    var mainActivity: MainActivity? = null

    override fun clearFindViewByIdCache() {
        mCache.clear()
    }

    // Looks up a view of the fragment's layout once and keeps it until the view is destroyed.
    fun findViewCached(i: Int): View? {
        // A hit returns the stored view without searching the hierarchy; a miss falls through to
        // findViewById.
        if (mCache.get(i) != null)
            return mCache.get(i)

        // Null when there is no view yet or the id is not in the layout; nulls are not cached, so
        // later calls search again.
        val v: View? = view?.findViewById(i)
        if (v != null) {
            mCache.put(i, v)
            return v
        }

        return null
    }

    fun updateButtonVisibility() {
        // The three sign-in buttons get isLoggedIn() and the change-password and log-out buttons
        // get its negation, so the two groups always get opposite flags. Each cast to TextView
        // throws if the view is missing.
        MiscUtils.setHiddenIf(findViewCached(ViewIds.button_login) as TextView, profileViewModel.isLoggedIn())
        MiscUtils.setHiddenIf(findViewCached(ViewIds.button_forgot_password) as TextView, profileViewModel.isLoggedIn())
        MiscUtils.setHiddenIf(findViewCached(ViewIds.button_register) as TextView, profileViewModel.isLoggedIn())
        MiscUtils.setHiddenIf(findViewCached(ViewIds.button_change_password) as TextView, !profileViewModel.isLoggedIn())
        MiscUtils.setHiddenIf(findViewCached(ViewIds.button_logout) as TextView, !profileViewModel.isLoggedIn())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied after the view goes away, so a recreated view never gets views from the old,
        // detached hierarchy.
        clearFindViewByIdCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isHidden matches the hidden argument here. Each time the fragment is shown again it
        // marks itself current in the activity and refreshes the user info.
        if (!isHidden) {
            mainActivity?.currentFragmentTag = ProfileFragment::class.java.name
            mainActivity?.setBottomNavVisible(true)
            profileViewModel.fetchUserInfo(MiscUtils.getAndroidId(requireContext()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the host activity is not a MainActivity.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)
        (findViewCached(ViewIds.button_back) as ImageView).setOnClickListener(ActionClickListener(this, 0))
        (findViewCached(ViewIds.button_avatar_frame) as TextView).setOnClickListener(SwitchClickListener(this, 9))
        (findViewCached(ViewIds.button_buy_subscription) as TextView).setOnClickListener(SubscriptionClickListener(this, 0))
        (findViewCached(ViewIds.button_chat_with_us) as TextView).setOnClickListener(ChatClickListener(this, 0))
        (findViewCached(ViewIds.button_join_with_us) as TextView).setOnClickListener(ChatClickListener(this, 1))
        (findViewCached(ViewIds.button_dmca) as TextView).setOnClickListener(ViewClickDispatcher2(this, 9))
        (findViewCached(ViewIds.button_privacy) as TextView).setOnClickListener(ViewClickDispatcher(this, 13))
        // Sets the buttons from the login state the view model already holds, before any new user
        // info arrives.
        updateButtonVisibility()
        (findViewCached(ViewIds.button_login) as TextView).setOnClickListener(ClickDispatcher3(this, 12))
        (findViewCached(ViewIds.button_forgot_password) as TextView).setOnClickListener(ActionClickListener(this, 1))
        (findViewCached(ViewIds.button_register) as TextView).setOnClickListener(ProfileClickListener(this, 1))
        (findViewCached(ViewIds.button_edit_profile) as TextView).setOnClickListener(ProfileClickListener(this, 0))
        (findViewCached(ViewIds.button_change_password) as TextView).setOnClickListener(ActionClickListener(this, 12))
        (findViewCached(ViewIds.button_logout) as TextView).setOnClickListener(ConfirmClickListener(this, 8))
        (findViewCached(ViewIds.app_version) as TextView).text = getString(R.string.version_name, "1.9")
        // Bound to viewLifecycleOwner, so these observers are removed with the view, and
        // registering them again for a new view does not stack them.
        profileViewModel.appConfig.observe(viewLifecycleOwner, ObserverDispatcher(this, 4))
        profileViewModel.userInfo.observe(viewLifecycleOwner, SwitchObserver3(this, 6))
        profileViewModel.userError.observe(viewLifecycleOwner, CallbackObserver(this, 6))
        profileViewModel.fetchUserInfo(MiscUtils.getAndroidId(requireContext()))

    }


    companion object {
        const val RC_LOGOUT_CONFIRM = 0
        const val INITIAL_STATE = 0

    }
}
