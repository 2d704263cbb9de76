/*
 * Koin factory that builds the Room AppDatabase from the scope's Android context and ignores the
 * given parameters.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import com.prirafen.base.local.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object AppDatabaseFactory : Function2<Scope, ParametersHolder, AppDatabase> {
    override fun invoke(
        viewModelScope: Scope,
        parametersHolder: ParametersHolder
    ): AppDatabase {
        val context: Context = viewModelScope.androidContext()
        // Room applies these migrations in sequence, so a database still on version 1 runs 1→2,
        // then 2→3, then 3→4 before it opens.
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,

            "app_database"
        ).addMigrations(
            DatabaseMigrations.migration1To2,
            DatabaseMigrations.migration2To3,
            DatabaseMigrations.migration3To4
        ).build()
    }
}
