/*
 * Declares a Koin module whose scope, named after EditProfileFragment, holds one view model
 * definition built by ViewModelFactory4.
 */
package unnamed

import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

val editProfileModule = module {
    val definition: ScopeDSL.() -> Unit = { viewModel(definition = ViewModelFactory4) }
    scope(
        named<EditProfileFragment>(),
        definition
    )
}
