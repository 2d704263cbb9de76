/*
 * One click listener serves many screens: type chooses the action and target is cast to the class
 * that action needs, so a mismatched pair throws ClassCastException on click. The actions answer a
 * notice dialog, forward bottom sheet choices to their listeners, switch to the profile fragment,
 * apply a category filter, validate and send a registration, and toggle the player between
 * portrait and landscape. Type 9 dismisses a report dialog, and any other type opens the search
 * filter sheet. The registration request runs through the login view model's disposables and
 * observer rather than through this listener.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.R
import com.prirafen.base.api.model.Error
import com.prirafen.base.api.model.RegisterRequest
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.base.ui.WiWiHeaderLayout
import com.prirafen.mainapp.main.bottomsheet.MovieDetailBottomSheet
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.login.LoginFragment
import com.prirafen.mainapp.main.player.PlayerActivity
import com.prirafen.mainapp.main.reviews.ReviewsFragment
import com.prirafen.mainapp.main.search.SearchFragment

/**
 * The caller pairs type and target when it creates the listener; nothing checks the pair until
 * onClick runs.
 */
class ClickDispatcher2(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
        1 -> {
            // the header has no click action; only the target type is checked
            target as WiWiHeaderLayout
        }
        2 -> {
            val noticeDialog = target as NoticeDialog
            // The checkbox is read before dismiss so the listener gets the user's choice; a null
            // listener means the dialog only closes.
            val checkbox = noticeDialog
                .findViewById<AppCompatCheckBox>(ViewIds.checkbox_dont_remind)
            val isChecked = checkbox.isChecked
            noticeDialog.listener?.onResult(isChecked)
            noticeDialog.dismiss()
        }
        3 -> {
            val bottomSheet = target as MovieDetailBottomSheet
            // The sheet is dismissed first, and onShowDetail runs only when movieData is set; with
            // no data the sheet simply closes.
            bottomSheet.dismiss()
            bottomSheet.movieData?.let { bottomSheet.listener.onShowDetail(it) }
        }
        4 -> {
            (target as ReviewFilterBottomSheet).run {
                // The sheet's current query and tag values go to the listener in one call before
                // the sheet closes.
                listener.onFiltersApplied(query, recommendTag, spoilerTag, reviewerTag, orderBy)
                dismiss()
            }
        }
        5 -> {
            val favoritesFragment = target as FavoritesFragment
            // A null mainActivity skips the switch. Otherwise the profile fragment is named by its
            // full class name, with null as the second argument and true as the third.
            favoritesFragment.mainActivity?.switchFragment(
                "com.prirafen.mainapp.main.profile.ProfileFragment",
                null,
                true,
            )
        }
        6 -> {
            val filterFragment = target as FilterFragment
            with(filterFragment) {
                // The category text is read from the view at click time, so requireView throws if
                // the fragment has no view.
                val category = requireView().findViewById<TextView>(ViewIds.category_2_title).text
                applyCategoryFilter(
                    category.toString(),
                    selectedOrder,
                    typeFilter,
                    selectedCountry,
                )
            }
        }
        7 -> {
            val loginFragment = target as LoginFragment
            with(loginFragment) {
                // Account name, password and email must all be non-blank; if any is blank, the
                // click does nothing and shows no message.
                if (requireView().findViewById<EditText>(ViewIds.edt_account_name).text.toString()
                        .isNotBlank() &&
                    requireView().findViewById<EditText>(ViewIds.edt_password).text.toString()
                        .isNotBlank() &&
                    requireView().findViewById<EditText>(ViewIds.edt_email).text.isNotBlank()
                ) {
                    // The two password fields are compared as strings; a mismatch shows an error
                    // dialog carrying only a message, and no request is sent.
                    if (requireView().findViewById<EditText>(ViewIds.edt_password).text.toString() !=
                        requireView().findViewById<EditText>(
                            ViewIds.edt_reconfirm_password,
                        ).text.toString()
                    ) {
                        mainActivity?.showErrorDialog(
                            Error(
                                null,
                                getString(
                                    R.string.error_password_not_same,
                                ),
                                null,
                                null,
                            ),
                        )
                    } else {
                        // The loading dialog is shown first. The request then takes email, account
                        // name and password, in that order.
                        mainActivity?.showLoadingDialog()
                        val loginViewModel = viewModel
                        val registerRequest = RegisterRequest(
                            requireView().findViewById<EditText>(ViewIds.edt_email).text.toString(),
                            requireView().findViewById<EditText>(ViewIds.edt_account_name)
                                .text.toString(),
                            requireView().findViewById<EditText>(ViewIds.edt_password)
                                .text.toString(),
                        )
                        val dataSource = loginViewModel.movieRepository.movieRemoteDataSource
                        val result = retrofitResponseToResult(dataSource.movieApi.userRegister(registerRequest))
                        // The subscription is kept in the view model's disposables, with results
                        // delivered to UserLoginObserver.
                        SchedulerUtils.requireNonNullExpression(
                            SchedulerUtils.applySchedulers(dataSource.schedulers, result),
                            "movieApi.userRegister(re\u2026lers.androidMainThread())",
                        ).subscribeWith(loginViewModel.UserLoginObserver())
                            .let { loginViewModel.disposables.add(it) }
                    }
                }
            }
        }
        8 -> {
            val playerActivity = target as PlayerActivity
            // portrait
            if (playerActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                playerActivity.run {
                    findViewById<PlayerView>(ViewIds.exo_player).findViewById<ImageView>(
                        ViewIds.btn_switch_full_screen,
                    ).setImageResource(R.drawable.ic_fullscreen_exit_24)

                    // button lock screen
                    findViewById<PlayerView>(ViewIds.exo_player).findViewById<ImageView>(
                        ViewIds.btn_lock_screen_icon,
                    ).setImageResource(R.drawable.ic_open_screen_24)
                    // button lock rotation
                    findViewById<PlayerView>(ViewIds.exo_player).findViewById<ImageView>(
                        ViewIds.btn_lock_rotation_icon,
                    ).setImageResource(R.drawable.ic_screen_open_rotation_24)

                    // show lock buttons
                    findViewById<PlayerView>(ViewIds.exo_player)
                        .findViewById<LinearLayout>(
                            ViewIds.btn_lock_screen,
                        ).show()
                    findViewById<PlayerView>(ViewIds.exo_player)
                        .findViewById<LinearLayout>(
                            ViewIds.btn_lock_rotation,
                        ).show()

                    // change screen orientation to landscape
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            } else {
                // Any orientation other than portrait, including sensor landscape, returns to
                // portrait. The top, bottom and center controls are restored, and the lock buttons
                // are hidden.
                playerActivity.run {
                    findViewById<PlayerView>(ViewIds.exo_player).findViewById<ImageView>(
                        ViewIds.btn_switch_full_screen,
                    ).setImageResource(R.drawable.ic_fullscreen_24)

                    // show control view
                    findViewById<PlayerView>(ViewIds.exo_player)
                        .findViewById<RelativeLayout>(
                            ViewIds.rl_control_top,
                        ).show()
                    findViewById<PlayerView>(ViewIds.exo_player)
                        .findViewById<RelativeLayout>(
                            ViewIds.rl_control_bottom,
                        ).show()
                    findViewById<PlayerView>(ViewIds.exo_player)
                        .findViewById<LinearLayout>(
                            ViewIds.ll_control_center,
                        ).show()
                    findViewById<PlayerView>(ViewIds.exo_player)
                        .findViewById<LinearLayout>(
                            ViewIds.btn_lock_screen,
                        ).hide()
                    findViewById<PlayerView>(ViewIds.exo_player)
                        .findViewById<LinearLayout>(
                            ViewIds.btn_lock_rotation,
                        ).hide()

                    // change screen orientation to portrait
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
        // A null reportDialog makes the click do nothing.
        9 -> {
            (target as ReviewsFragment).reportDialog?.dismiss()
        }
        else -> {
            val searchFragment = target as SearchFragment
            // The sheet is shown only if it is non-null and not already flagged as showing. The
            // flag is set before show, so a quick second click does not open it twice.
            searchFragment.filterBottomSheet?.let { filterBottomSheet ->
                if (!filterBottomSheet.isDialogShowing) {
                    filterBottomSheet.isDialogShowing = true
                    try {
                        // The sheet's own tag is reused, with a fixed fallback when it has none;
                        // an IllegalStateException from show is printed and not rethrown.
                        filterBottomSheet.show(
                            searchFragment.childFragmentManager,
                            searchFragment.filterBottomSheet?.tag ?: "categoryBottomSheetSearch",
                        )
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        }
    }
}
