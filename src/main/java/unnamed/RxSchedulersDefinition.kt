/*
 * A Koin definition lambda that builds a new RxSchedulers each time it is invoked.
 */
package unnamed

import org.koin.core.definition.Definition

val RxSchedulersDefinition: Definition<RxSchedulers> = {
    RxSchedulers()
}
