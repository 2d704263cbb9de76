/*
 * Wraps Koin's Scope.getViewModel extension in a plain method that takes the class as a KClass
 * rather than a reified type, so it can be called with a class value; qualifier and parameters may
 * be null.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves a view model from [scope] into [owner]'s store, as MiscUtils.resolveViewModel does.
 */
object ViewModelResolver {
    fun <T : ViewModel> resolveViewModel(
        scope: Scope,
        owner: ViewModelStoreOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ): T = scope.getViewModel(owner, clazz, qualifier, parameters)
}
