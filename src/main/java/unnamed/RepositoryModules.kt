/*
 * Koin module with one singleton AppPreferences built on the Android context, so every injection
 * shares one instance.
 */
package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The local preferences that the view models, the interceptor and the cookie jar read and write.
 */
object RepositoryModules {
    val module: Module = module {
        single { AppPreferences(androidContext()) }
    }
}
