/*
 * Combines CoroutineScope and k51 under one element type E.
 */
package unnamed

interface ProducerScope<E> : CoroutineScope, k51<E>
