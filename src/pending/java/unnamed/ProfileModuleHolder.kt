package unnamed

import com.prirafen.mainapp.main.profile.ProfileFragment

object ProfileModuleHolder {
    val profileModule = module {
        // The view model is declared under the ProfileFragment scope.
        declareScope(ClassQualifier(ProfileFragment::class)) { provideProfileViewModel() }
    }
}
