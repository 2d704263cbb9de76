/*
 * Koin definition function that resolves the app database from the scope and returns its favorite
 * DAO.
 */
package unnamed

import com.prirafen.base.local.AppDatabase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

object FavoriteDaoDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns favoriteDao from the scoped AppDatabase and ignores params.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        (scope.get(null, AppDatabase::class, null) as AppDatabase)
            .favoriteDao()
}
