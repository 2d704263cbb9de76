/*
 * Builds an AppInterceptor for a Koin definition by taking the Android context, AppPreferences and
 * RequestHeaderProvider from the resolving scope; the definition parameters are ignored, so each
 * call resolves the same three dependencies.
 */
package unnamed

import com.prirafen.base.api.AppInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Tạo AppInterceptor từ context, AppPreferences và RequestHeaderProvider lấy trong scope.
 */
object AppInterceptorFactory : Function2<Scope, DefinitionParameters, AppInterceptor> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppInterceptor {
        val androidApplication = scope.androidContext()
        val preferences = scope.get<AppPreferences>()
        val headerProvider = scope.get<RequestHeaderProvider>()

        return AppInterceptor(androidApplication, preferences, headerProvider)
    }
}
