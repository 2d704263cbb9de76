package unnamed

import org.koin.core.module.Module

object ServiceModules {
    // Registers PreferencesViewModel in the root scope: the view model that appPrefsModule declares.
    val module: Module = appPrefsModule
}
