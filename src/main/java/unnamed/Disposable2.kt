package unnamed

import io.reactivex.disposables.Disposable

/**
 * The type MainActivity casts its request subscriptions to before adding them to a view model.
 */
typealias Disposable2 = Disposable
