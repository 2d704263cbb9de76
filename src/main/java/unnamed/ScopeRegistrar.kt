package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL

object ScopeRegistrar : (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        with(scope) {
            // Registers the MovieReportViewModel entry of the forgot-password screen.
            viewModel { MovieReportViewModel(get()) }
        }
    }
}
