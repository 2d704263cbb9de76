package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appPrefsModule = module {
    // Koin resolves AppPreferences from the graph when creating each instance.
    viewModel { PreferencesViewModel(get<AppPreferences>()) }
}
