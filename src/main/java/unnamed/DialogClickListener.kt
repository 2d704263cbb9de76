/*
 * Handles clicks in two cases chosen by type. Type 0 passes a cast action's value to the adapter's
 * listener. Any other type closes the activity's notice dialog, opens the update link and finishes
 * the activity.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.safedk.android.utils.Logger
import com.prirafen.mainapp.main.MainActivity

class DialogClickListener(val type: Int, val target: Any?, val argument: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // The casts throw ClassCastException if target and argument don't match the kind
                // chosen by type.
                val adapter = target as CastActionAdapter
                val action = argument as CastActionItem
                // Does nothing when the adapter has no listener.
                adapter.listener?.onActionSelected(action.value)
            }
            else -> {
                val activity = target as MainActivity
                val updateUrl = argument as String
                activity.noticeDialog?.dismiss()
                try {
                    startActivitySafely(
                        activity,
                        Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                    )
                } catch (e: ActivityNotFoundException) {
                    // If nothing can open the update link, this falls back to the app's store
                    // listing page, built from its package name. A failure in this second attempt
                    // is not caught.
                    startActivitySafely(
                        activity, Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                        )
                    )
                }
                // Runs after either attempt succeeds, so the activity closes once the link is
                // handed off.
                activity.finish()
            }
        }
    }

    companion object {
        /** Logs the call, then starts [intent] unless it is null. */
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            // The log line is written before the null check, so a call with a null intent is still
            // logged.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
