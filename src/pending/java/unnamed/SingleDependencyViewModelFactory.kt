package unnamed

object SingleDependencyViewModelFactory : Function2<ViewModelScope, ParametersHolder, SingleDependencyViewModel> {
    override fun invoke(scope: ViewModelScope, parameters: ParametersHolder): SingleDependencyViewModel {
        // Only MovieRepository is resolved, and parameters is not read.
        val movieRepository = scope.get(null, MovieRepository::class, null) as MovieRepository
        return SingleDependencyViewModel(movieRepository)
    }
}
