/*
 * Koin definition function that ignores its scope and parameters and returns the factory made by
 * RxJava2CallAdapterFactory.create() on each call.
 */
package unnamed

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RxAdapterInitializer : Function2<Scope, DefinitionParameters, RxJava2CallAdapterFactory> {
    override fun invoke(scope: Scope, params: DefinitionParameters) : RxJava2CallAdapterFactory =
        RxJava2CallAdapterFactory.create()
}
