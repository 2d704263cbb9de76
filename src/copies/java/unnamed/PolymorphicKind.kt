/*
 * Serial kind for polymorphic values, in open and sealed variants.
 */
package unnamed

/**
 * Two stateless singletons; compare them by type or identity, since they hold no data.
 */
sealed class PolymorphicKind : SerialKind() {

    object OPEN : PolymorphicKind()
    object SEALED : PolymorphicKind()

}
