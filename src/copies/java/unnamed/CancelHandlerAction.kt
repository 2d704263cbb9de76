/*
 * When invoked, releases the state of the holder it was given.
 */
package unnamed

class CancelHandlerAction(private val holder: SharedStateHolder) : () -> Unit {
        override fun invoke() {
            holder.state.release()
        }
    }
