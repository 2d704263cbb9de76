/*
 * Pairs a Koin scope with a parameters holder, which comes from the optional factory or is empty.
 */
package unnamed

import kotlin.jvm.functions.Function0
import org.koin.core.scope.Scope

internal class ScopedViewModelHolder(
    val scope: Scope,
    val factory: Function0<ParametersHolder>?
) {

    val store: ParametersHolder = factory?.invoke() ?: ParametersHolder()
}
