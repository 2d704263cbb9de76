package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolves the two dependencies from the scope; the scope parameters are ignored.
 */
val MovieDetailViewModelInitializer: Function2<Scope, DefinitionParameters, MovieDetailViewModel> = { viewModelScope, _ ->
    MovieDetailViewModel(
            movieRepository = viewModelScope.get(null, MovieRepository::class, null) as MovieRepository,
            appPreferences = viewModelScope.get(null, AppPreferences::class, null) as AppPreferences
    )
}
