/*
 * Subscriptions added under either name go into the same container and are disposed together in
 * onCleared.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the app's view models. Their subscriptions go into one CompositeDisposable, which the
 * code reaches under two names; it is cleared when the view model is cleared.
 */
abstract class BaseViewModel : ViewModel() {
    /**
     * clear disposes every added subscription but leaves the container usable, unlike dispose.
     */
    val compositeDisposable = CompositeDisposable()

    val disposables: CompositeDisposable
        get() = compositeDisposable

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
