package unnamed

import com.prirafen.base.api.AppInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import org.koin.core.module.Module
import org.koin.dsl.module

// Every entry is added to the module's scope as a definition of kind 1 without secondary types.
val networkModule = module {
    single(definition = JsonAdapterDefinition)
    // Each entry is keyed by its class, with the default options.
    single(definition = RxAdapterInitializer)
    single(definition = AppInterceptorFactory)
    single { HttpLoggingInterceptor() }
    single(definition = CacheFactory)
    single(definition = OkHttpClientFactory)
    single(definition = RetrofitFactory)
    single<ApiService>(definition = MovieApiFactory)
}

/** The same module, reached as NetworkModule.networkModule. */
object NetworkModule {
    val networkModule: Module get() = unnamed.networkModule
}
