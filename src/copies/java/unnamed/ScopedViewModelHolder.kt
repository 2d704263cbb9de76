package unnamed

import kotlin.jvm.functions.Function0

internal class ScopedViewModelHolder(
    val scope: ViewModelScope,
    val factory: Function0<ParametersHolder>?
) {

    /**
     * When factory is null, a ParametersHolder built with no arguments is used instead.
     */
    val store: ParametersHolder = factory?.invoke() ?: ParametersHolder()
}
