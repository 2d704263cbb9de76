package unnamed

/** `viewModel` definition that builds a [FilterViewModel] from its two injected dependencies. */
object FilterViewModelDefinition : (InjectionScope, InjectionParameters) -> Any {
    override fun invoke(scope: InjectionScope, params: InjectionParameters): Any {
        // Resolved in constructor order: repository first, then local source.
        return FilterViewModel(
            scope.get(null, AnimeRepository::class, null) as AnimeRepository,
            scope.get(null, AnimeLocalSource::class, null) as AnimeLocalSource
        )
    }
}
