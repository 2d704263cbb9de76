/*
 * Runs a flow to completion by collecting it with the shared DiscardingCollector object.
 */
package unnamed

@JvmName("-collectLambda")
public suspend fun Flow<*>.collectLambda(): Unit = collect(DiscardingCollector)
