/*
 * Builds a ScopeService by resolving a MovieRepository and an AppDatabase from the given Koin
 * scope, with no qualifier and no parameters.
 */
package unnamed

import kotlin.jvm.internal.Reflection
import org.koin.core.scope.Scope

object DependencyViewModelFactory : Function2<Scope, ViewModelParams, ScopeService> {
    override fun invoke(scope: Scope, params: ViewModelParams): ScopeService {
        return ScopeService(
           movieRepository = scope.resolve(null, Reflection.getOrCreateKotlinClass(MovieRepository::class.java), null) as MovieRepository,
            appDatabase = scope.resolve(null, Reflection.getOrCreateKotlinClass(AppDatabase::class.java), null) as AppDatabase
        )
    }
}
