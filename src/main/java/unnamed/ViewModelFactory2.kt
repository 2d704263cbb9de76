/*
 * Builds a MovieViewModel from the MovieRepository in the Koin scope and ignores the definition
 * parameters.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelFactory2 : Function2<Scope, DefinitionParameters, MovieViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MovieViewModel =
        MovieViewModel(scope.get<MovieRepository>())
}
