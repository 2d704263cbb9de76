/*
 * Koin definition function that builds a MovieViewModel4 from the scope's MovieRepository and does
 * not use the passed parameters.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SingleDependencyViewModelFactory : Function2<Scope, DefinitionParameters, MovieViewModel4> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MovieViewModel4 {
        val movieRepository = scope.get<MovieRepository>()
        return MovieViewModel4(movieRepository)
    }
}
