/*
 * Dispatches a click to one of three actions chosen by type, casting target and extra to what that
 * branch needs, so a mismatched pair throws ClassCastException on click. Type 1 and the default
 * branch both dismiss a dialog first, while type 2 only forwards to a listener.
 */
package unnamed

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.safedk.android.utils.Logger
import com.prirafen.base.api.model.PlayList
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.detail.DetailFragment

class DialogActionListener(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            1 -> {
                val dialog = target as Dialog
                val mainActivity = extra as MainActivity
                dialog.dismiss()
                // The store app link is tried first. When no activity handles it,
                // ActivityNotFoundException triggers the same request with the web store address.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${mainActivity.packageName}")
                    )
                    safedkStartActivity(mainActivity, intent)
                } catch (e: ActivityNotFoundException) {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${mainActivity.packageName}")
                    )
                    safedkStartActivity(mainActivity, intent)
                }
            }
            2 -> {
                val adapter = target as PlayListAdapter
                val playList = extra as PlayList
                // Nothing happens when the adapter has no listener set.
                adapter.playListListener?.onPlayListClick(playList)
            }
            else -> {
                val dialog = target as Dialog
                val detailFragment = extra as DetailFragment
                dialog.dismiss()
                // Any type other than 1 or 2 lands here, including 0.
                detailFragment.isFromHistory = false
            }
        }
    }

    companion object {
        // Logs the call for SafeDK, then starts the activity when an intent is given
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // The log line is written even when the intent is null and nothing starts.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
