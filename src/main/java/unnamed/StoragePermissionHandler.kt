/*
 * Reacts to the storage permission request result and to swipe-to-refresh on the download list.
 * Both load local videos when the permission is held. Otherwise the result path asks again if a
 * rationale is warranted; when none is, it offers a dialog that leads to the app's settings page.
 */
package unnamed

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Window
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prirafen.R
import com.prirafen.R.id
import com.prirafen.mainapp.main.download.DownloadListFragment

class StoragePermissionHandler(val fragment: DownloadListFragment):
    ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>>,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onActivityResult(result: Map<String, Boolean>) {
        when {
            fragment.hasStoragePermission() -> {
                fragment.loadLocalVideos()
            }
            // From Android 11 on, only the read permission's rationale is checked; earlier
            // versions check write or read. With no rationale after a denial, asking again may
            // show nothing, which is why the settings dialog is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) or
                        fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            -> {
                fragment.requestStoragePermissions()
            }
            else -> fragment.mainActivity?.let {
                showSettingsDialog(it)
            }
        }
    }

    override fun onRefresh() {
        if (fragment.hasStoragePermission()) {
            fragment.loadLocalVideos()
        } else {
            // The spinner is stopped here because no load runs while the permission is missing.
            fragment.requestStoragePermissions()
            (fragment.findCachedViewById(id.refresh_data) as SwipeRefreshLayout)
                .isRefreshing = false
        }
    }

    private fun showSettingsDialog(context: Context) {
        Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The transparent window background leaves only the layout visible.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setContentView(R.layout.dialog_notice)
            findViewById<TextView>(id.title).text = context.getString(R.string.dialog_request_permission_title)
            findViewById<TextView>(id.description).text = context.getString(R.string.dialog_request_permission_decs)
            findViewById<TextView>(id.ok_button).apply {
                text = context.getString(R.string.dialog_request_permission_settings)
                setOnClickListener {
                    dismiss()
                    // Opens this app's details page in system settings, where the user can grant
                    // the permission.
                    val intent = Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.applicationInfo.packageName, null)
                    )
                    context.startActivity(intent)
                }
            }
            show()
        }
    }
}
