/*
 * Registers a view model built by FilterViewModelDefinition within the Koin scope named after
 * FilterFragment.
 */
package unnamed

import com.prirafen.mainapp.main.filter.FilterFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object FilterModuleDefinition : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.scope(named<FilterFragment>()) { viewModel(definition = FilterViewModelDefinition) }
    }
}
