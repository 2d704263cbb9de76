/*
 * Koin definition function that builds a CheckMovieViewModel from the MovieRepository and
 * AppDatabase2 resolved in the given scope. The definition parameters are never read.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelInitializer : Function2<Scope, DefinitionParameters, CheckMovieViewModel> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ) : CheckMovieViewModel =
        CheckMovieViewModel(
            scope.get<MovieRepository>(),
            scope.get<AppDatabase2>()
        )
}
