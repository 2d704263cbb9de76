package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The fragment's activity-wide view model, as ScopeHelpers.getViewModel resolves it.
 */
fun <T : ViewModel> getViewModel(
    fragment: Fragment,
    clazz: KClass<T>,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): T = ScopeHelpers.getViewModel(fragment, clazz, qualifier, parameters)
