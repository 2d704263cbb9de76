package unnamed

import retrofit2.Retrofit
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MovieApiFactory : Function2<Scope, DefinitionParameters, MovieApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MovieApi {
        val retrofit = scope.get<Retrofit>()

        // Retrofit builds the MovieApi implementation from the interface's annotations.
        return retrofit.create(MovieApi::class.java)
    }

}
