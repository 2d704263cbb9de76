/*
 * Single click listener that stands in for many: kind picks a branch, and target is cast to the
 * class that branch expects before anything acts on it. A target of the wrong class makes the cast
 * throw ClassCastException at click time. Kinds 0 to 10 each have their own branch, and every
 * other value falls through to the store branch. Most branches hand off to a dialog, fragment or
 * activity; only the login branch starts network work, and only the store branch checks a balance.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.prirafen.R
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.base.api.model.LoginRequest
import com.prirafen.base.ui.WiWiHeaderLayout
import com.prirafen.mainapp.main.bottomsheet.MarkdownTagSupportedBottomSheet
import com.prirafen.mainapp.main.bottomsheet.ReviewFilterBottomSheet
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.login.LoginFragment
import com.prirafen.mainapp.main.player.PlayerActivity
import com.prirafen.mainapp.main.profile.ProfileFragment
import com.prirafen.mainapp.main.search.SearchFragment
import com.prirafen.mainapp.main.store.StoreFragment

class SwitchClickListener constructor(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
            target as WiWiHeaderLayout
            }

            1 -> {
            val dialog = target as NoticeDialog

            
        // The link opens only when both the dialog's notice and its link are non-null; otherwise
        // the click does nothing.
        dialog.notice?.link?.let { dialog.openUrl(it) }
            }

            2 -> {
            val sheet = target as MarkdownTagSupportedBottomSheet

            
        sheet.copyTagToClipboard(sheet.paragraph1Sample)
            }

            3 -> {
            val sheet = target as ReviewFilterBottomSheet

            
        sheet.dismiss()
            }

            4 -> {
            val fragment = target as CreateReviewPostFragment

            
        // Hides the search result layout and shows the description text in its place.
        val tvCl = fragment.findCachedViewById(ViewIds.cl_search_result) as ConstraintLayout
        tvCl.hide()
        val tvDesc = fragment.findCachedViewById(ViewIds.tv_search_desc) as TextView
        tvDesc.show()
            }

            5 -> {
            val fragment = target as DownloadListFragment

            
        fragment.deleteDialog?.dismiss()
            }

            6 -> {
            val fragment = target as FilterFragment

            
        fragment.mainActivity?.showCategoryDialog()
            }

            7 -> {
            val fragment = target as LoginFragment

            
        // Login needs both the account name and the password to be non-blank; if either is blank,
        // the click is silently ignored. The raw, untrimmed text is what gets sent.
        if (!(fragment.findCachedViewById(ViewIds.edt_account_name) as EditText).text.toString().isBlank())
            if (!(fragment.findCachedViewById(ViewIds.edt_password) as EditText).text.toString().isBlank()) {
                fragment.mainActivity?.showLoadingDialog()
                val viewModel = fragment.viewModel
                val loginRequest = LoginRequest(
                    (fragment.findCachedViewById(ViewIds.edt_account_name) as EditText)
                        .text.toString(),
                    (fragment.findCachedViewById(ViewIds.edt_password) as EditText).text.toString()
                )
                val dataSource = viewModel.movieRepository.movieRemoteDataSource
                // The response is converted to a result, put on the data source's schedulers and
                // delivered to the view model's login observer; the returned disposable is added
                // to the view model's disposables so it can be disposed along with them.
                val loginObserver = checkedStream(
                    applySchedulers(
                        dataSource.schedulers,
                        retrofitResponseToResult(dataSource.movieApi.userLogin(loginRequest))
                    ),
                    "movieApi.userLogin(login\u2026lers.androidMainThread())"
                ).subscribeWith(viewModel.UserLoginObserver())
                viewModel.disposables.add(loginObserver)
            }
            }

            8 -> {
            val activity = target as PlayerActivity

            
        activity.onBackPressed()
            }

            9 -> {
            val fragment = target as ProfileFragment

            
        fragment.mainActivity?.run {
            switchFragment("com.prirafen.mainapp.main.store.StoreFragment", null, true)
        }
            }

            10 -> {
            val fragment = target as SearchFragment

            
        fragment.mainActivity?.onBackPressed()
            }

            else -> {
            val fragment = target as StoreFragment

            
        // Falls back to 500 coins while the shop data is not loaded
        val changePrice = fragment.storeViewModel.shopAvatarData.value?.changePrice ?: 500
        // A balance equal to the price is enough: with 500 coins and a price of 500 the crop flow
        // starts, while with 499 a short toast is shown.
        if (fragment.userCoin < changePrice) {
            Toast.makeText(fragment.context,
                fragment.getString(R.string.error_not_enough_coin), Toast.LENGTH_SHORT).show()
        } else {
            // CropOptionsInit is invoked on the options before they are launched, so the launcher
            // receives them in whatever state it leaves them.
            val builder = CropOptionsInit
            val options = CropImageContractOptions(null, CropImageOptions())
            builder.invoke(options)
            fragment.activityLauncher.launch(options)
        }
            }
        }
    }
}
