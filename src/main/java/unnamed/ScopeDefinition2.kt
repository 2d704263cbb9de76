package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL

/**
 * Registers the change-password screen's view model, [ChangePasswordViewModel], in the scope.
 */
val scopedServiceDeclaration: ScopeDSL.() -> Unit = {
    viewModel { ChangePasswordViewModel(get()) }
}
