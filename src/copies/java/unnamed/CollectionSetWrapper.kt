package unnamed

/**
 * [Set] over the given collection.
 */
class CollectionSetWrapper<E>(delegate: Collection<E>) :
    AbstractSetWrapper<E>(delegate), Set<E>
