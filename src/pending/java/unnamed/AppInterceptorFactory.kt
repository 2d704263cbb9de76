package unnamed

import com.prirafen.base.api.AppInterceptor

/**
 * Tạo AppInterceptor từ context, AppPreferences và RequestHeaderProvider lấy trong scope.
 */
object AppInterceptorFactory : Function2<ViewModelScope, InjectionParameters, AppInterceptor> {
    /**
     * The preferences and header provider are resolved from the scope on every call. If either has
     * no definition, this call fails.
     */
    override fun invoke(p1: ViewModelScope, p2: InjectionParameters): AppInterceptor {
        val androidApplication = ScopeContextUtils.getContext(p1)
        val preferences = p1.get(null, AppPreferences::class, null) as AppPreferences
        val headerProvider = p1.get(null, RequestHeaderProvider::class, null) as RequestHeaderProvider
        val koinModule = NetworkModule.networkModule

        return AppInterceptor(androidApplication, preferences, headerProvider)
    }
}
