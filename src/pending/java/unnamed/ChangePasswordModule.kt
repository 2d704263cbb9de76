package unnamed

import com.prirafen.mainapp.main.changepassword.ChangePasswordFragment

/**
 * Module that declares the scope of [ChangePasswordFragment].
 */
public object ChangePasswordModule {

    val changePasswordModule = module {
        // Registers a scope keyed by the fragment's class.
        scope(KClassKey(ChangePasswordFragment::class), ScopeDefinition2.instance)
    }
}
