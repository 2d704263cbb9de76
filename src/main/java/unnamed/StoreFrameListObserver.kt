/*
 * A LiveData observer whose kind selects both the target's type and the type the emitted value is
 * cast to; a null value is ignored in either branch. Kind 0 creates or updates the activity's
 * interstitial manager, and any other kind passes the avatar list to the store fragment's adapter.
 */
package unnamed

import androidx.lifecycle.Observer
import com.prirafen.base.api.model.AdData
import com.prirafen.base.api.model.AvatarData
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.store.StoreFragment

/**
 * Kind 0 observes MainActivity's ad data; any other kind a StoreFragment's avatar list.
 */
class StoreFrameListObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val adData = value as AdData? ?: return
                // The interstitial manager that openDetail and openUrl show ads through is created
                // with the first ad config; later configs only replace its ad data. Each network
                // loads once ObserverDispatch has started its SDK.
                val adManager = activity.adManager ?: InterstitialAdManager(activity).also {
                    it.listener = activity.adClosedListener
                    activity.adManager = it
                }
                adManager.adData = adData
            }
            else -> {
                val fragment = target as StoreFragment
                @Suppress("UNCHECKED_CAST")
                val avatars = value as List<AvatarData>? ?: return
                // While the adapter does not exist yet, this list is dropped; the adapter only
                // sees a list that arrives after it is created.
                fragment.avatarAdapter?.setAvatars(avatars)
            }
        }
    }
}
