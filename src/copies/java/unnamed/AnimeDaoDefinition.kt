package unnamed

import com.prirafen.base.local.AppDatabase

/** `single` definition that resolves the anime DAO from the shared [AppDatabase]. */
object AnimeDaoDefinition : (InjectionScope, InjectionParameters) -> Any? {
    override fun invoke(scope: InjectionScope, params: InjectionParameters): Any? {
        // Throws ClassCastException if the scope yields anything but an AppDatabase.
        val database = scope.get(null, AppDatabase::class, null) as AppDatabase
        return database.animeDao()
    }
}
