/*
 * Runnable whose three untyped slots are cast when it runs. Every kind adds the second slot as a
 * child view of the first, a ReactionButton, using the third as RelativeLayout params.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.applovin.sdk.AppLovinPostbackListener
import com.prirafen.base.ui.ReactionButton

class RunnableTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when(kind) {
            else -> (first as ReactionButton).addView(second as View, third as RelativeLayout.LayoutParams)
        }
    }
}
