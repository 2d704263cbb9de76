package unnamed

import com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment

object ForgotPasswordModuleHolder {
    val forgotPasswordModule = module {
        // The view model is declared under the ForgotPasswordFragment scope.
        declareScope(ClassQualifier(ForgotPasswordFragment::class)) { provideForgotPasswordViewModel() }
    }
}
