/*
 * Koin factory that builds PreferencesViewModel from the scope's AppPreferences and ignores the
 * definition parameters.
 */
package unnamed

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelFactory3 : Function2<Scope, DefinitionParameters, PreferencesViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PreferencesViewModel {

        return PreferencesViewModel(scope.get<AppPreferences>())
    }

}
