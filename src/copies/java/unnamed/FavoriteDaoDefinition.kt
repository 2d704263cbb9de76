package unnamed

import com.prirafen.base.local.AppDatabase
import kotlin.jvm.functions.Function2

object FavoriteDaoDefinition : Function2<ViewModelScope, ParametersHolder, Any> {
    /**
     * Returns favoriteDao from the scoped AppDatabase and ignores params.
     */
    override fun invoke(scope: ViewModelScope, params: ParametersHolder): Any =
        (scope.get(null, AppDatabase::class, null) as AppDatabase)
            .favoriteDao()
}
