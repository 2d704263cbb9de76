/*
 * Koin definitions for the view models: five sit in the root scope, and four sit in scopes named
 * after screen classes. The scoped ones resolve only through a scope created with that qualifier.
 * screenModules gathers the other screens' modules so they can be loaded together with this one.
 */
package unnamed

import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment
import com.prirafen.mainapp.main.store.StoreFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The view models. Those in the root scope are looked up in the activity's store (shared by its
 * fragments) or in a fragment's own store; a screen that looks its view model up through its own
 * scope finds it under a scope declared for its class.
 */
object ViewModelModules {
    val module: Module = module {
        viewModel(definition = ViewModelFactoryLambda)
        viewModel(definition = ViewModelFactory2)
        viewModel(definition = SingleDependencyViewModelFactory)
        viewModel { MovieFavoriteViewModel(get(), get()) }

        scope(named<HomeFragment>()) { viewModel { MovieViewModel3(get(), get()) } }
        scope(named<CreateReviewPostFragment>(), ScopeDefinition4)
        scope(named<ReviewsFragment>(), ModuleDeclaration)
        scope(named<StoreFragment>()) { viewModel { AvatarShopViewModel(get()) } }
        // It comes after the scopes but still lives in the root scope, because it stands outside
        // every scope block.
        viewModel { SearchViewModel(get(), get()) }
    }

    /**
     * The scopes of the other screens, each declared in its own module.
     */
    val screenModules: List<Module> = listOf(
        ChangePasswordModule.changePasswordModule,
        ForgotPasswordModuleHolder.forgotPasswordModule,
        ProfileModuleHolder.profileModule,
        editProfileModule,
        DetailModule.module,
        FilterModule,
        downloadModule
    )
}
