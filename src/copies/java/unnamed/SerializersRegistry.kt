package unnamed

/**
 * Two stateless singletons; compare them by type or identity, since they hold no data.
 */
sealed class SerializersRegistry : BaseKind() {

    object EmptyState : SerializersRegistry()
    object DefaultState : SerializersRegistry()

}
