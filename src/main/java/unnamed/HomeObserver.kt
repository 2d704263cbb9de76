/*
 * Handles emissions for a HomeFragment, where type picks the branch. Types 0 and 1 read the value
 * as an Error and switch off the loading flag of the new-movie or category adapter. Any other type
 * reads it as AdData and creates the fragment's primary and secondary AdBannerManager. All state
 * is kept on the fragment, not on this observer.
 */
package unnamed

import androidx.lifecycle.Observer
import com.prirafen.base.api.model.AdData
import com.prirafen.base.api.model.Error
import com.prirafen.mainapp.main.home.HomeFragment

class HomeObserver(val homeFragment: HomeFragment, val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(type) {
            0 -> {
                val error = t as Error?
                HomeFragment.FLAGS
                val homeNewMovieAdapter = homeFragment.newMovieAdapter
                // If the adapter does not exist yet, the emission is dropped and nothing later
                // clears the flag.
                if (homeNewMovieAdapter != null) {
                    homeNewMovieAdapter.loading = false
                }
            }
            1 -> {
                val error = t as Error?
                HomeFragment.FLAGS
                val categoryAdapter = homeFragment.categoryAdapter
                if (categoryAdapter != null) {
                    categoryAdapter.loading = false
                }
            }
            else -> {
                val adData = t as AdData?
                HomeFragment.FLAGS
                // A null AdData does nothing, so managers are built only once real data arrives.
                adData?.let {

                    // Because of this null check, a manager is created and fed data once. Later
                    // emissions never pass new AdData to an existing manager.
                    if (homeFragment.primaryAdManager == null) {
                        // With no mainActivity, no manager is created and a later emission gets
                        // another chance.
                        homeFragment.mainActivity?.let { ongoingContext ->

                            val adSwipeManager = AdBannerManager(ongoingContext, homeFragment.binding.adContainer)
                            homeFragment.primaryAdManager = adSwipeManager
                            adSwipeManager.setListener(homeFragment.primaryAdListener)
                            homeFragment.primaryAdManager?.setAdData(adData)


                        }

                    }
                    // The second manager goes into the same adContainer with the same AdData and
                    // differs only in its listener.
                    if (homeFragment.secondaryAdManager == null) {
                        homeFragment.mainActivity?.let { ongoingContext ->
                            val adSwipeManager = AdBannerManager(ongoingContext, homeFragment.binding.adContainer)
                            homeFragment.secondaryAdManager = adSwipeManager
                            adSwipeManager.setListener(homeFragment.secondaryAdListener)
                            homeFragment.secondaryAdManager?.setAdData(adData)


                        }


                    }

                }
            }
        }
    }
}
