/*
 * Holds a view model's class together with an optional qualifier and an optional factory that
 * yields a ParametersHolder.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

class ViewModelDefinition<T : Any>(
	val kClass: KClass<T>,
	val qualifier: Qualifier?,
	val factory: Function0<ParametersHolder>?,
	@Suppress("UNUSED_PARAMETER") store: ViewModelStore
)
