/*
 * A Koin module that registers one singleton built by RxSchedulersDefinition, so every lookup
 * shares that instance.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Rx schedulers that the data sources run their calls on.
 */
object UtilModules {
    val module: Module = module {
        single(definition = RxSchedulersDefinition)
    }
}
