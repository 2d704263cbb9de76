package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** `viewModel` definition that builds a [FilterViewModel] from its two injected dependencies. */
object FilterViewModelDefinition : (Scope, DefinitionParameters) -> FilterViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): FilterViewModel {
        // Resolved in constructor order: repository first, then local source.
        return FilterViewModel(
            scope.get<MovieRepository>(),
            scope.get<AppDatabase2>()
        )
    }
}
