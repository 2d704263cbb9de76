/*
 * Static string helpers that build messages with StringBuilder and pass them to other components.
 * The class also acts as a track-selection invalidation listener. Each helper builds its text in
 * one chain of appends, so a null argument shows up as the text "null" rather than failing.
 */
package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.mediation.g
import com.applovin.impl.sdk.x
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.ironsource.sdk.utils.Logger
import kotlin.jvm.internal.Intrinsics

class StringHelper : TrackSelector.InvalidationListener {
    companion object {
        /** Checks [sequence] and [content] for null under the given parameter names, then returns the length. */
        @JvmStatic
        fun checkedLength(sequence: CharSequence?, sequenceName: String, content: Function1<*, *>?, contentName: String): Int {
            // Throws naming [sequenceName] when sequence is null, so the !! below cannot fail; [content] is
            // checked the same way under the name [contentName].
            Intrinsics.checkNotNullParameter(sequence, sequenceName)
            Intrinsics.checkNotNullParameter(content, contentName)
            return sequence!!.length
        }

        @JvmStatic
        fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
            // Mutates the caller's builder by appending the view's exception label, then returns
            // the builder's whole text, not just the label.
            return builder.append(view.exceptionLabel()).toString()
        }

        @JvmStatic
        fun concat(prefix: String, number:Int, suffix: String?): StringBuilder {
            // A null suffix is appended as "null", for example ("id", 3, null) gives "id3null".
            return StringBuilder(prefix).append(number).append(suffix)
        }

        @JvmStatic
        fun appendMediationInfo(adapter: g, builder: StringBuilder, message:String?, bundle: Bundle?, sdk: x, priority: String?) {
            // Appends the value of g.d(adapter), the message and the bundle to the caller's
            // builder. It then passes priority and the builder's full text to sdk.g; the result of
            // the let is discarded.
            builder
                .append(g.d(adapter))
                .append(message)
                .append(bundle)
                .let { sdk.g(priority, builder.toString()) }
        }

        @JvmStatic
        fun logInfo(prefix: String, text: String?, suffix: String?, tag: String?) {
            // The tag goes to the logger unchanged, even when it is null.
            Logger.i(tag, StringBuilder(prefix).append(text).append(suffix).toString())
        }
    }

    override fun onTrackSelectionsInvalidated() {
        // Responds to every invalidation by calling the static DownloadHelper.d with no arguments.
        DownloadHelper.d()
    }
}
