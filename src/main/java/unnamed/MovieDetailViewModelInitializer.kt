package unnamed

/**
 * Resolves the two dependencies from the scope; the scope parameters are ignored.
 */
val MovieDetailViewModelInitializer: Function2<ViewModelScope, ScopeParameters, MovieDetailViewModel> = { viewModelScope, _ ->
    MovieDetailViewModel(
            movieRepository = viewModelScope.get(null, MovieRepository::class, null) as MovieRepository,
            appPreferences = viewModelScope.get(null, AppPreferences::class, null) as AppPreferences
    )
}
