/*
 * Lets `disposables += subscription` compile. It only forwards to add, so a container that is
 * already disposed disposes the new subscription at once.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * `disposables += subscription`, as the view models write it: adds the subscription so that
 * onCleared disposes it.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
