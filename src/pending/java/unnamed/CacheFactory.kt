package unnamed

import okhttp3.Cache

object CacheFactory : Function2<ViewModelScope, ParametersHolder, Cache> {
    // 10 MiB disk cache in the app's cache directory
    override fun invoke(scope: ViewModelScope, parameters: ParametersHolder) =
        Cache(
            scope.androidContext().cacheDir,
            10485760L,
        )
}
