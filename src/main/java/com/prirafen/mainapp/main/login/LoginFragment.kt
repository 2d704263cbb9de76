/*
 * Shows one screen that works as a login form or a registration form, chosen by the "login_type"
 * argument, and reacts to the view model's login results. onViewCreated logs an analytics event,
 * picks the mode, fills the description from the view model's app config or a string resource,
 * shows or hides the register-only fields and wires the buttons. Results arrive through the view
 * model's loginSuccess and loginError LiveData. On success the screen may show a toast, then moves
 * to the section named by MainActivity's redirectFragment, or goes back twice. onDestroyView
 * replaces both LiveData with fresh ones, and views are found by id through extension getters that
 * need a live view.
 */
package com.prirafen.mainapp.main.login

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.prirafen.R
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import unnamed.ClickDispatcher2
import unnamed.LiveDataObserver
import unnamed.MovieViewModel2
import unnamed.SwitchClickListener
import unnamed.fromHtml
import unnamed.hide
import unnamed.setHiddenIf
import unnamed.show

class LoginFragment : BaseFragment() {

    /**
     * Set in onViewCreated and read later by onHiddenChanged and the result observers; stays null
     * before that.
     */
    var mainActivity: MainActivity? = null

    /**
     * Built on first access, which is onViewCreated or onDestroyView; the NONE mode does no
     * locking, so it must only be touched on the main thread.
     */
    val viewModel: MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        LoginViewModelInitializer(this).invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // New LiveData objects hold no value. If the view model outlives this view, the next
        // view's observers will not get the old success value and leave the screen at once.
        viewModel.apply {
            loginSuccess = MutableLiveData()
            loginError = MutableLiveData()
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isHidden equals the hidden argument here. The block runs when the fragment is shown
        // again, restoring the bottom bar and the current tag in MainActivity.
        if (!isHidden) {
            mainActivity?.setBottomNavVisible(true)
            mainActivity?.currentFragmentTag = LoginFragment::class.java.name
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // The event name defaults differently from the mode below. With no arguments the event is
        // "open_login" while the mode is "type_login".
        firebaseAnalytics.logEvent(arguments?.getString("login_type") ?: "open_login", null)
        // Null when LoginActivity hosts the screen: the MainActivity calls below are then skipped.
        mainActivity = activity as? MainActivity
        mainActivity?.setBottomNavVisible(true)
        // Only the exact value "type_login" selects login mode. A missing argument also gives
        // login mode, and any other value takes the register branch.
        val loginType = arguments?.getString("login_type") ?: "type_login"

        val title = if (loginType == "type_login") getString(R.string.login_title) else getString(R.string.register_title)

        if (loginType == "type_login") {
            // A null appConfig value, for example one not yet loaded, falls back to the string
            // resource.
            val descLogin = viewModel.appConfig.value?.loginDesc ?: getString(R.string.login_description)
            tv_login_description.show()
            tv_login_description.text = fromHtml(descLogin)
            tv_register_description.hide()
        } else {
            val descRegister = viewModel.appConfig.value?.registerDesc ?: getString(R.string.register_description)
            tv_login_description.hide()
            tv_register_description.show()
            tv_register_description.text = fromHtml(descRegister)
        }

        screen_title.text = title
        button_back.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Shown except in register mode. It opens a new LoginFragment in login mode.
        btn_login.setHiddenIf(loginType == "type_register")
        btn_login.setOnClickListener {
            (activity as MainActivity).addFragment(LoginFragment().apply {
                arguments = bundleOf(
                    "login_type" to "type_login"
                )
            })
        }

        // These four views are for registration only, so login mode hides them.
        edt_email.setHiddenIf(loginType == "type_login")
        tv_email_desc.setHiddenIf(loginType == "type_login")
        btn_register.setHiddenIf(loginType == "type_login")
        edt_reconfirm_password.setHiddenIf(loginType == "type_login")
        btn_register.setOnClickListener {
            (activity as MainActivity).addFragment(LoginFragment().apply {
                arguments = bundleOf(
                    "login_type" to "type_register"
                )
            })
        }
        // The button of the shown mode sends its form: log in (SwitchClickListener kind 7) or
        // register (ClickDispatcher2 kind 7), both through the view model's UserLoginObserver.
        btn_login.setOnClickListener(SwitchClickListener(this, 7))
        btn_register.setOnClickListener(ClickDispatcher2(this, 7))
        // The submit buttons show the loading dialog; either answer closes it, and an error also
        // shows the error dialog. These observe first, before the success observer leaves the
        // screen.
        viewModel.loginSuccess.observe(viewLifecycleOwner) { mainActivity?.dismissLoadingDialog() }
        viewModel.loginError.observe(viewLifecycleOwner, LiveDataObserver(this, 5))

        // A false value does nothing. Only true leads to a toast and navigation.
        viewModel.loginSuccess.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                // The toast only appears when MainActivity's showSnackBar is true; a null
                // mainActivity counts as false.
                if (mainActivity?.showSnackBar == true) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.login_success),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Log.i("RegisterFragment", "onViewCreated: ${mainActivity?.redirectFragment}")
                if (mainActivity?.redirectFragment != null && mainActivity?.redirectFragment!!.isNotEmpty()) {
                    // Only these five values navigate. Any other non-empty value, such as
                    // "settings", does nothing, and the screen stays open.
                    when (mainActivity?.redirectFragment) {
                        "sub" -> mainActivity?.navigateToSub()
                        "dub" -> mainActivity?.navigateDub()
                        "download" -> mainActivity?.navigateDownload()
                        "home" -> mainActivity?.navigateHome()
                        "profile" -> mainActivity?.navigateProfile()
                    }
                } else {
                    // With no redirect target, two back steps are taken.
                    requireActivity().onBackPressed()
                    requireActivity().onBackPressed()
                }


            }
        }

        viewModel.loginError.observe(viewLifecycleOwner) {
            // The error message is only toasted under the same showSnackBar flag as the success
            // toast.
            if (mainActivity?.showSnackBar == true) {
                Toast.makeText(requireContext(), it?.message, Toast.LENGTH_SHORT).show()
            }
        }

    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

// The views of fragment_login that the code above uses by their ids.
private val LoginFragment.tv_login_description: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_login_description)!!

/**
 * Each getter searches the view tree on every access. It throws if no view exists yet or any more,
 * or if the id is missing from the layout.
 */
private val LoginFragment.tv_register_description: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_register_description)!!

private val LoginFragment.screen_title: TextView
    get() = requireView().findViewById<TextView>(R.id.screen_title)!!

private val LoginFragment.button_back: ImageView
    get() = requireView().findViewById<ImageView>(R.id.button_back)!!

private val LoginFragment.btn_login: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_login)!!

private val LoginFragment.edt_email: EditText
    get() = requireView().findViewById<EditText>(R.id.edt_email)!!

private val LoginFragment.tv_email_desc: TextView
    get() = requireView().findViewById<TextView>(R.id.tv_email_desc)!!

private val LoginFragment.btn_register: TextView
    get() = requireView().findViewById<TextView>(R.id.btn_register)!!

private val LoginFragment.edt_reconfirm_password: EditText
    get() = requireView().findViewById<EditText>(R.id.edt_reconfirm_password)!!
