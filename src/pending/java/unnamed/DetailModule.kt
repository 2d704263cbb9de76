package unnamed

import com.prirafen.mainapp.main.detail.DetailFragment

object DetailModule {
    val module = module {
        // Binds detailDefinition to the DetailFragment class key.
        factory(KClassKey(DetailFragment::class), detailDefinition)
    }
}
