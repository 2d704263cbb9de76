/*
 * Declares an abstract coroutine dispatcher that can be closed and exposes its Executor; the Key
 * narrows a context element found under the base dispatcher key to this type.
 */
package unnamed

import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.CoroutineContext

public abstract class ExecutorCoroutineDispatcher : CoroutineDispatcher(), Closeable {

  /**
   * The safe cast returns null when the element is a dispatcher of another kind.
   */
  @ExperimentalStdlibApi
  public companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorCoroutineDispatcher>(
    CoroutineDispatcher.Key,
    { element: CoroutineContext.Element -> element as? ExecutorCoroutineDispatcher }
  )

  public abstract val executor: Executor

}
