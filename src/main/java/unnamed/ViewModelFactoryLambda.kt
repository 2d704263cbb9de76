/*
 * Builds a MovieViewModel2 from five dependencies resolved from the given Koin scope in
 * constructor order. The parameters argument is not used.
 */
package unnamed

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelFactoryLambda : (Scope, DefinitionParameters) -> MovieViewModel2 {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MovieViewModel2 = MovieViewModel2(
        scope.get<Context>(),
        scope.get<MovieRepository>(),
        scope.get<AppDatabase2>(),
        scope.get<AppPreferences>(),
        scope.get<RequestHeaderProvider>()
    )
}
