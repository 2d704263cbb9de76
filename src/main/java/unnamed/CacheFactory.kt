/*
 * Koin definition that builds the OkHttp disk cache in the app's cache directory; the scope must
 * have an Android context registered.
 */
package unnamed

import okhttp3.Cache
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CacheFactory : Function2<Scope, DefinitionParameters, Cache> {
    // 10 MiB disk cache in the app's cache directory
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        Cache(
            scope.androidContext().cacheDir,
            10485760L,
        )
}
