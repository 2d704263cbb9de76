package unnamed

import retrofit2.Retrofit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MovieApiFactory : Function2<Scope, DefinitionParameters, ApiService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiService {
        val retrofit = scope.get<Retrofit>()

        // Retrofit builds the ApiService implementation from the interface's annotations.
        return retrofit.create(ApiService::class.java)
    }

}
