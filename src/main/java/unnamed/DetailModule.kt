package unnamed

import com.prirafen.mainapp.main.detail.DetailFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object DetailModule {
    val module = module {
        // The detail screen's view model is declared under the DetailFragment scope.
        scope(named<DetailFragment>()) { viewModel { MovieDetailViewModel2(get(), get(), get()) } }
    }
}
