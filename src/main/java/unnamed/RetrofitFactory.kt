/*
 * Function2<Scope, DefinitionParameters, Retrofit> matches the shape of a Koin definition, so this
 * object can stand in for the definition lambda. Each call builds a new Retrofit.
 */
package unnamed

import com.prirafen.R
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the Retrofit that ApiService is created from: the base URL is the base_url setting, the
 * client, the Moshi and the call adapter factory come from the scope.
 */
object RetrofitFactory : Function2<Scope, DefinitionParameters, Retrofit> {
    /**
     * Retrofit.Builder rejects a base URL whose path lacks a trailing slash, so base_url must end
     * in "/". The three scope lookups fail if those types are not registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit =
        Retrofit.Builder()
            .baseUrl(scope.androidContext().getString(R.string.base_url))
            .client(scope.get<OkHttpClient>())
            .addConverterFactory(MoshiConverterFactory.create(scope.get<Moshi>()))
            .addCallAdapterFactory(scope.get<RxJava2CallAdapterFactory>())
            .build()
}
