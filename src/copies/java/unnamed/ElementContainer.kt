package unnamed

/**
 * Declares no members of its own; it only combines both supertypes.
 */
interface ElementContainer<E> : CoroutineContextHolder, k51<E>
