package unnamed

import android.content.Context

object ViewModelFactoryLambda : (ViewModelScope, ParametersHolder) -> MovieViewModel2 {
    /**
     * Each argument is resolved from the scope by class alone, with no qualifier, in constructor
     * order.
     */
    override fun invoke(scope: ViewModelScope, parameters: ParametersHolder): MovieViewModel2 = MovieViewModel2(
        scope.get(null, Context::class, null) as Context,
        scope.get(null, MovieRepository::class, null) as MovieRepository,
        scope.get(null, AppDatabase2::class, null) as AppDatabase2,
        scope.get(null, AppPreferences::class, null) as AppPreferences,
        scope.get(null, RequestHeaderProvider::class, null) as RequestHeaderProvider
    )
}
