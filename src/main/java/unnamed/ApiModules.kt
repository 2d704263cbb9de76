/*
 * Koin's single builds the provider on first request and hands that same object to every later
 * injection.
 */
package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The extra request headers: the app config sets them through MovieViewModel2, AppInterceptor
 * adds them, so both share the one instance.
 */
object ApiModules {
    val module: Module = module {
        single { RequestHeaderProvider() }
    }
}
