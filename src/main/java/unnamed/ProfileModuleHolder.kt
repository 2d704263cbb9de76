/*
 * Koin module that provides a SharedViewModel inside the scope named after ProfileFragment.
 */
package unnamed

import com.prirafen.mainapp.main.profile.ProfileFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ProfileModuleHolder {
    val profileModule = module {
        scope(named<ProfileFragment>()) { viewModel { SharedViewModel() } }
    }
}
