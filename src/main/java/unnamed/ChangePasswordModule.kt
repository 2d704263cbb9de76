package unnamed

import com.prirafen.mainapp.main.changepassword.ChangePasswordFragment
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Module that declares the scope of [ChangePasswordFragment].
 */
public object ChangePasswordModule {

    val changePasswordModule = module {
        // Registers a scope keyed by the fragment's class.
        scope(named<ChangePasswordFragment>(), scopedServiceDeclaration)
    }
}
