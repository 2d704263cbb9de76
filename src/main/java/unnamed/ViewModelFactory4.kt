/*
 * Koin definition function that resolves MovieRepository and then AppPreferences from the scope
 * and passes both to a new MovieDetailViewModel. The passed parameters go unused.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelFactory4 : Function2<Scope, DefinitionParameters, MovieDetailViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MovieDetailViewModel {
        val movieRepository = scope.get<MovieRepository>()
        val appPreferences = scope.get<AppPreferences>()
        return MovieDetailViewModel(movieRepository, appPreferences)
    }

}
