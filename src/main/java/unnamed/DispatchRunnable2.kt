/*
 * Runs work chosen by type: 11 loads a native banner ad or marks it pending, 12 loads an
 * interstitial ad, and any other value posts a coin bonus request for the detail screen's movie.
 */
package unnamed

import androidx.room.InvalidationTracker
import com.prirafen.base.api.model.UserGetCoinBonusRequest
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.mainapp.main.detail.DetailFragment

class DispatchRunnable2(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            11 -> {
                val banner = target as AdBannerManager
                // An inactive banner records a pending load in nativeLoadPending rather than
                // loading now.
                if (banner.active) {
                    banner.nativeAdLoader?.loadAd()
                } else {
                    banner.nativeLoadPending = true
                }
            }
            12 -> {
                val interstitial = target as InterstitialAdManager
                interstitial.loadUnityAd()
            }
            else -> {
                target as DetailFragment
                // The bonus amount defaults to 10 when no movie is loaded or it has no videoBonus.
                val coinReceiveFromVideoWatch =
                    target.detailViewModel.movieLiveData.value?.videoBonus ?: 10
                val viewModel = target.movieViewModel
                val request = UserGetCoinBonusRequest(
                    target.detailViewModel.movieId,
                    coinReceiveFromVideoWatch
                )
                val dataSource = viewModel.movieRepository.movieRemoteDataSource
                val result = retrofitResponseToResult(dataSource.movieApi.postUserGetCoin(request))
                val observer = SchedulerUtils.applySchedulers(dataSource.schedulers, result)
                    .subscribeWith(viewModel.UserGetCoinBonusObserver())
                // Keeps the subscription in the view model's compositeDisposable so it can be
                // disposed with the others.
                viewModel.compositeDisposable.add(observer)
            }
        }
    }
}
