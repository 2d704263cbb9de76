package unnamed

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import com.applovin.sdk.AppLovinPostbackListener
import com.prirafen.base.ui.ReactionButton

/**
 * Kind selects what run does and the types first, second and third are cast to; the last kind
 * casts to non-null types, so a null argument throws.
 */
class RunnableTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when(kind) {
            // Kinds 0 to 2 pass the three values through unchanged.
            0 -> com.applovin.exoplayer2.h.q.a.c(first as com.applovin.exoplayer2.h.q.a?, second as com.applovin.exoplayer2.h.q?, third as com.applovin.exoplayer2.h.m?)
            1 -> com.applovin.impl.privacy.a.i.c(first as com.applovin.impl.privacy.a.i?, second as com.applovin.impl.privacy.a.e?, third as Activity?)
            2 -> com.applovin.impl.sdk.network.f.a(first as com.applovin.impl.sdk.network.f?, second as com.applovin.impl.sdk.network.h?, third as AppLovinPostbackListener?)
            else -> (first as ReactionButton).addView(second as View, third as RelativeLayout.LayoutParams)
        }
    }
}
