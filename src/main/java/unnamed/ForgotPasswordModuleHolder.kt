/*
 * Registers a Koin scope named after ForgotPasswordFragment, with its definitions supplied by
 * ScopeRegistrar.
 */
package unnamed

import com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ForgotPasswordModuleHolder {
    val forgotPasswordModule = module {
        scope(named<ForgotPasswordFragment>(), ScopeRegistrar)
    }
}
