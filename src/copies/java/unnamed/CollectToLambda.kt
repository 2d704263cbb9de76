package unnamed

/** Returns a suspend lambda that collects this flow into the given producer scope. */
fun <T> ChannelFlow<T>.collectToLambda(): suspend (ProducerScope<T>) -> Unit =
    { scope -> collectTo(scope) }
