/*
 * One click listener class serves two buttons, and kind chooses the branch. first and second are
 * typed Any? and cast according to kind, so a caller must pass the pair that kind expects. Kind 0
 * closes the dialog and starts the store intent; any other kind asks MainActivity to open the
 * movie detail by id.
 */
package unnamed

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity

/**
 * Kind 0: OK of the "install or update Google Play services" notice (first MainActivity, second
 * the dialog). Any other kind: the play button of a highlighted movie (first the item, second the
 * screen showing it).
 */
class PlayClick(val kind: Int, val first: Any?, val second: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The dialog is dismissed before the store opens, so it is already gone when the user
            // comes back.
            0 -> {
                // A wrong type for first or second throws ClassCastException here or on the next
                // line.
                val activity = first as MainActivity
                (second as Dialog).dismiss()
                // Opens the store listing of Google Play services; without a store app, the web
                // page of the listing.
                try {
                    MainActivity.startActivitySafely(
                        activity,
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"))
                    )
                } catch (e: ActivityNotFoundException) {
                    // Only an ActivityNotFoundException leads here; other exceptions are not
                    // caught.
                    MainActivity.startActivitySafely(
                        activity,
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")
                        )
                    )
                }
            }
            else -> {
                // A highlight without an id opens nothing.
                val item = first as ItemMovieData? ?: return
                val id = item.id ?: return
                (second as BaseFragment).mainActivity?.openDetail(id, true, false)
            }
        }
    }
}
