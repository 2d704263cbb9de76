/*
 * Gives screens Koin lookups for view models and lifecycle scopes through static companion
 * methods. Both view model calls end in Koin's getSharedViewModel, so a fragment and its siblings
 * share one instance held by the activity. getOrCreateScope ties a scope to an owner's lifecycle.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import org.koin.androidx.scope.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The view model and scope lookups that the screens call, on Koin.
 */
class ScopeHelpers {

    companion object {

        /**
         * The view model lives in the activity's store and comes from the root scope, so every
         * fragment of the activity gets the same instance. requireActivity throws
         * IllegalStateException when the fragment is not attached.
         */
        @JvmStatic
        fun <T : ViewModel> getViewModel(
            fragment: Fragment,
            clazz: KClass<T>,
            qualifier: Qualifier?,
            parameters: ParametersDefinition?
        ): T = fragment.getSharedViewModel(clazz, qualifier, parameters)

        /**
         * Only delegates to getViewModel, so both names return the same activity-shared instance
         * for the same class and qualifier.
         */
        @JvmStatic
        fun <T : ViewModel> getSharedViewModel(
            fragment: Fragment,
            clazz: KClass<T>,
            qualifier: Qualifier?,
            parameters: ParametersDefinition?
        ): T = getViewModel(fragment, clazz, qualifier, parameters)

        /**
         * The owner's own scope, declared for its class: created on the first call and closed when
         * the owner is destroyed. Owners that are not ComponentCallbacks throw ClassCastException.
         */
        @JvmStatic
        fun getOrCreateScope(owner: LifecycleOwner): Scope = owner.lifecycleScope
    }
}
