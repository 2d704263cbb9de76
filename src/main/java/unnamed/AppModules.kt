/*
 * Builds one Koin module whose declaration registers three singletons: a MovieDataSource built
 * from the Android context plus two injected dependencies, a MovieRepository from one, and
 * whatever AppServicesDefinition produces.
 */
package unnamed

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {
    /**
     * Registers the MovieDataSource, MovieRepository and AppDatabase2 definitions.
     */
    private object ModuleDefinition : Function1<Module, Unit> {
        override fun invoke(builder: Module) {
            builder.single { MovieDataSource(androidContext(), get(), get()) }
            builder.single { MovieRepository(get()) }
            builder.single(definition = AppServicesDefinition)
        }
    }

    /**
     * JvmField exposes the module as a plain static field, so Java callers read it without a
     * getter.
     */
    @JvmField
    val module: Module = module(moduleDeclaration = ModuleDefinition)
}
