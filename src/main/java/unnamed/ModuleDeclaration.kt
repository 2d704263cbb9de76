/*
 * Registers a Koin view model definition that builds ReviewViewModel from two injected
 * dependencies.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL

object ModuleDeclaration : Function1<ScopeDSL, Unit> {

    override fun invoke(it: ScopeDSL) {

        it.viewModel { ReviewViewModel(get(), get()) }
    }

}
