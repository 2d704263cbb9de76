package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ScopeDSL

/**
 * Đăng ký definition cho CheckMovieViewModel trong scope đang khai báo.
 */
object ScopeDefinition4 : Function1<ScopeDSL, Unit> {
    /**
     * Registered as a view model, so the owner's ViewModelStore keeps the one instance.
     */
    override fun invoke(p1: ScopeDSL) {
        p1.viewModel(definition = ViewModelInitializer)
    }
}
