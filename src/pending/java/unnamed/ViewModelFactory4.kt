package unnamed

object ViewModelFactory4 : Function2<ViewModelScope, ParametersHolder, MovieDetailViewModel> {
    override fun invoke(scope: ViewModelScope, parameters: ParametersHolder): MovieDetailViewModel {
        // Both dependencies are resolved unqualified from scope, and parameters is not read.
        val movieRepository = scope.get(null, MovieRepository::class, null) as MovieRepository
        val appPreferences = scope.get(null, AppPreferences::class, null) as AppPreferences
        return MovieDetailViewModel(movieRepository, appPreferences)
    }

}
