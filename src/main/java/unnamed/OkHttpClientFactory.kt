/*
 * Builds the app's OkHttpClient as a Koin definition, taking the cache, preferences and both
 * interceptors from the scope. It sets sixty-second timeouts, TLS and cleartext connection specs,
 * and a cookie jar backed by the preferences.
 */
package unnamed

import com.prirafen.base.api.AppInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Being a function type, the object can be passed directly where Koin expects a definition; s.get
 * throws if any of the four dependencies is not registered.
 */
object OkHttpClientFactory : (Scope, DefinitionParameters) -> OkHttpClient
{
    override fun invoke(s: Scope, p: DefinitionParameters): OkHttpClient
    {
        val context = s.androidContext()
        val cache = s.get<Cache>()
        val pref = s.get<AppPreferences>()
        val appInterceptor = s.get<AppInterceptor>()
        val loggingInterceptor = s.get<HttpLoggingInterceptor>()

        // Keeps the COMPATIBLE_TLS base but replaces its version and cipher lists with the ones
        // given here.
        val specs = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .cipherSuites(
                CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
            )
            .build()

        // Interceptors run in the order added, so the logging interceptor sees requests after
        // appInterceptor has changed them; CLEARTEXT lets plain http connections through as well.
        return OkHttpClient.Builder()
            .connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .cache(cache)
            .addInterceptor(appInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectionSpecs(listOf(specs, ConnectionSpec.CLEARTEXT))
            .cookieJar(SessionCookieJar(pref))
            .build()
    }
}
