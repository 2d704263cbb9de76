package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

/** Block that sends [element] and reports a failed send as a closed result instead of throwing. */
@OptIn(InternalCoroutinesApi::class)
fun <T> SendChannel<T>.sendOutcome(element: T): suspend CoroutineScope.() -> ChannelResult<Unit> = {
    val result = runCatching { this@sendOutcome.send(element) }
    if (result.isSuccess) ChannelResult.success(Unit)
    else ChannelResult.closed(result.exceptionOrNull())
}
