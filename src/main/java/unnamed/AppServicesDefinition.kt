/*
 * Builds an AppDatabase2 for a Koin definition, resolving all six constructor arguments by type
 * from the scope and ignoring the parameters.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppServicesDefinition: Function2<Scope, DefinitionParameters, AppDatabase2> {

    override fun invoke(scope: Scope, params: DefinitionParameters): AppDatabase2 {
        return AppDatabase2(scope.get(), scope.get(),
            scope.get(), scope.get(),
            scope.get(), scope.get())
    }
}
