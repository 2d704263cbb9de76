/*
 * Opens the buy-subscription URL from string resources through the fragment's MainActivity; the
 * safe call also skips the resource lookup when mainActivity is null.
 */
package unnamed

import android.view.View
import com.prirafen.R
import com.prirafen.mainapp.main.profile.ProfileFragment

/**
 * The profile screen's buy-subscription button, shown when the app config offers it: opens the
 * subscription page through MainActivity.openUrl. If mainActivity is null, the click does nothing.
 */
class SubscriptionClickListener(val fragment: ProfileFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.mainActivity?.openUrl(fragment.getString(R.string.buy_subscription_url))
    }
}
