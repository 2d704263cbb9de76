/*
 * Shows the user's profile for editing, backed by two view models: a shared MovieViewModel2 that
 * reports login state and holds user info, and the screen's own MovieDetailViewModel. setUpUI
 * passes the login block to setHiddenIf based on that login state, wires the back, copy-id and
 * update buttons to dispatcher listeners, and registers observers on both models' user info and on
 * the edit model's success and error responses. showSuccessDialog builds a notice that cannot be
 * cancelled, whose OK button is handed to a listener along with the dialog.
 */
package com.prirafen.mainapp.main.editprofile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirafen.R
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import unnamed.CallbackObserver
import unnamed.ClickDispatcher3
import unnamed.FragmentChangeObserver
import unnamed.MiscUtils
import unnamed.setHiddenIf
import unnamed.MovieDetailViewModel
import unnamed.MovieViewModel2
import unnamed.MultiClickListener
import unnamed.ObserverDispatcher
import unnamed.ReviewsTabClickListener
import unnamed.ScopeHelpers
import unnamed.SwitchObserver3
import unnamed.ViewClickDispatcher
import unnamed.ViewIds

class EditProfileFragment : BaseFragment() {
    private var mainActivity: MainActivity? = null
    private val viewModel: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelpers.getViewModel(this, MovieViewModel2::class, null, null)
    }
    private val editViewModel: Lazy<Any?> = run {
        // The scope is resolved right away; only the view model itself is created lazily.
        val scope = ScopeHelpers.getOrCreateScope(this)
        lazy(LazyThreadSafetyMode.NONE) {
            MiscUtils.resolveViewModel(scope, this, MovieDetailViewModel::class, null, null)
        }
    }

    /**
     * The first call resolves the view model through ScopeHelpers; later calls return the same
     * cached lazy value cast to MovieViewModel2.
     */
    fun getViewModel(): MovieViewModel2 {
        return this.viewModel.value as MovieViewModel2
    }

    /**
     * The screen's own view model, which sends the update: user/set-name or user/update.
     */
    fun getEditViewModel(): MovieDetailViewModel {
        return this.editViewModel.value as MovieDetailViewModel
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_edit_profile,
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

    /**
     * onViewCreated does not run again when a hidden fragment is shown, so the bottom navigation
     * and the activity's current tag are restored here on every show.
     */
    public override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!this.isHidden) {
            mainActivity?.setBottomNavVisible(true)
            mainActivity?.currentFragmentTag = this.javaClass.getName()
        }
    }

    private fun setUpUI() {
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)
        // True when isLoggedIn returns false; this is the condition given to setHiddenIf for the
        // login block.
        val isNotLoggedIn: Boolean = !getViewModel().isLoggedIn()
        MiscUtils.setHiddenIf(
            requireView().findViewById<ConstraintLayout>(ViewIds.block_user_login),
            isNotLoggedIn)
        // Each listener gets this fragment plus a number, so the three buttons can share
        // dispatcher classes with other screens.
        requireView().findViewById<ImageView>(ViewIds.button_back).setOnClickListener(ViewClickDispatcher(this, 9))
        requireView().findViewById<ImageView>(ViewIds.button_copy_id).setOnClickListener(ClickDispatcher3(this, 9))
        requireView().findViewById<Button>(ViewIds.button_update).setOnClickListener(ReviewsTabClickListener(this, 5))

        // Using viewLifecycleOwner removes these observers when the view is destroyed, so
        // recreating the view does not stack duplicate observers.
        getViewModel().userInfo.observe(viewLifecycleOwner, FragmentChangeObserver(this, 2))
        getEditViewModel().userInfo.observe(viewLifecycleOwner, ObserverDispatcher(this, 2))
        getEditViewModel().successResponse.observe(viewLifecycleOwner, SwitchObserver3(this, 4))
        getEditViewModel().errorResponse.observe(viewLifecycleOwner, CallbackObserver(this, 4))
    }

    fun showSuccessDialog() {
        val dialog = Dialog(this.requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Without this null check the !! would throw; the transparent background leaves only
        // dialog_notice's own drawing visible.
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.setContentView(R.layout.dialog_notice)
        dialog.findViewById<TextView?>(ViewIds.title)?.text = this.getString(R.string.success_title)
        dialog.findViewById<TextView?>(ViewIds.description)?.text = this.getString(R.string.update_profile_success)
        // The nullable-safe calls skip setting text or a listener if the layout lacks one of these
        // ids.
        dialog.findViewById<TextView>(ViewIds.ok_button)?.text = this.getString(R.string.ok)
        // Back presses and outside taps do not close the dialog; the OK button's listener receives
        // the dialog so it can act on it.
        dialog.setCancelable(false)
        dialog.findViewById<TextView?>(ViewIds.ok_button)?.setOnClickListener(MultiClickListener(3, dialog, this))
        dialog.show()
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
