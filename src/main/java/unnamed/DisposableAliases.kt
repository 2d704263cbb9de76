package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * CompositeDisposable.add under the short name some view models call it by.
 */
fun CompositeDisposable.b(disposable: Disposable): Boolean = add(disposable)
