package unnamed

import com.prirafen.base.api.AppInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

// Every entry is added to the module's scope as a definition of kind 1 without secondary types.
val networkModule = DiDsl.module { module: DiModule ->
    DiScope.add(module.scope, DiDefinition(module.scope, JsonAdapterSet::class, JsonAdapterSetDefinition.instance, 1, emptyList(), module.createOptions(false)))
    // Each entry is keyed by its class and passes createOptions(false), so all nine entries use
    // the same options.
    DiScope.add(module.scope, DiDefinition(module.scope, RxJava2CallAdapterFactory::class, CallAdapterFactoryDefinition.instance, 1, emptyList(), module.createOptions(false)))
    DiScope.add(module.scope, DiDefinition(module.scope, AppInterceptor::class, AppInterceptorDefinition.instance, 1, emptyList(), module.createOptions(false)))
    DiScope.add(module.scope, DiDefinition(module.scope, HttpLoggingInterceptor::class, LoggingInterceptorDefinition.instance, 1, emptyList(), module.createOptions(false)))
    DiScope.add(module.scope, DiDefinition(module.scope, Cache::class, CacheDefinition.instance, 1, emptyList(), module.createOptions(false)))
    DiScope.add(module.scope, DiDefinition(module.scope, OkHttpClient::class, OkHttpClientDefinition.instance, 1, emptyList(), module.createOptions(false)))
    DiScope.add(module.scope, DiDefinition(module.scope, Retrofit::class, RetrofitDefinition.instance, 1, emptyList(), module.createOptions(false)))
    DiScope.add(module.scope, DiDefinition(module.scope, ApiService::class, ApiServiceDefinition.instance, 1, emptyList(), module.createOptions(false)))
    // appDaoImpl is registered here alongside the network types.
    DiScope.add(module.scope, DiDefinition(module.scope, appDaoImpl::class, AppDaoDefinition.instance, 1, emptyList(), module.createOptions(false)))
}
