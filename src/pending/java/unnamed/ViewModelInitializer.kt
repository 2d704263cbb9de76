package unnamed

/**
 * Both dependencies are resolved from the scope with no qualifier, so each must be registered
 * there. The params are not used.
 */
object ViewModelInitializer : Function2<ViewModelScope, DefinitionParams, CheckMovieViewModel> {
    override fun invoke(
        scope: ViewModelScope,
        params: DefinitionParams,
    ) : CheckMovieViewModel =
        CheckMovieViewModel(
            scope.resolve(
                null,
                MovieRepository::class,
                null
            ) as MovieRepository,
            scope.resolve(
                null,
                AppDatabase2::class,
                null
            ) as AppDatabase2
        )
}
