package unnamed

import retrofit2.Retrofit

object MovieApiFactory : Function2<ViewModelScope, ParametersHolder, MovieApi> {
    override fun invoke(scope: ViewModelScope, parameters: ParametersHolder): MovieApi {
        val retrofit = scope.get(null, Retrofit::class, null) as Retrofit

        // Retrofit builds the MovieApi implementation from the interface's annotations.
        return retrofit.create(MovieApi::class.java)
    }

}
