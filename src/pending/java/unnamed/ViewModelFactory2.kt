package unnamed

import kotlin.jvm.functions.Function2

object ViewModelFactory2 : Function2<ViewModelScope, ParametersHolder, MovieViewModel> {
    /**
     * Resolves MovieRepository from the scope and ignores the params argument.
     */
    override fun invoke(scope: ViewModelScope, params: ParametersHolder): MovieViewModel =
        MovieViewModel(scope.get(null, MovieRepository::class, null) as MovieRepository)
}
