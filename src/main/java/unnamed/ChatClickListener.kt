/*
 * Picks one of two URL string resources by kind and opens it in MainActivity.
 */
package unnamed

import android.view.View
import com.prirafen.R
import com.prirafen.mainapp.main.profile.ProfileFragment

/**
 * The profile screen's community links: kind 0 opens the chat page, any other kind the community
 * page, through MainActivity.openUrl. If mainActivity is null, the click does nothing.
 */
class ChatClickListener(val fragment: ProfileFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val url = when (kind) {
            // getString needs the fragment to be attached; a click after detach throws.
            0 -> fragment.getString(R.string.chat_with_us_url)
            else -> fragment.getString(R.string.join_with_us_url)
        }
        fragment.mainActivity?.openUrl(url)
    }
}
