package unnamed

import android.view.View
import com.prirafen.mainapp.main.ifameplayer.IframePlayerActivity

/**
 * OK of a confirm dialog. kind picks the screen target is cast to: 10 is the iframe player's
 * leave-the-player dialog, which closes and ends the player.
 */
class ConfirmClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            10 -> {
                val activity = target as IframePlayerActivity
                activity.dialog?.dismiss()
                activity.finish()
            }
        }
    }
}
