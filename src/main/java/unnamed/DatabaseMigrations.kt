/*
 * Registers with Koin a single Room database plus one singleton for each of its DAOs, and defines
 * the schema steps from version 1 to 4. The DAO singletons resolve the database from this module,
 * so they all share one instance. DatabaseMigrations re-exposes the module and migrations as
 * members of an object.
 */
package unnamed

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.prirafen.base.local.AppDatabase

import org.koin.dsl.module

val databaseModule = module {
    single {
        // get() resolves the Context from Koin. Migrations run step by step from 1 to 4. For any
        // version pair with no migration path, fallbackToDestructiveMigration drops and recreates
        // all tables, and stored data is lost.
        Room.databaseBuilder(
            get(), AppDatabase::class.java, "app_database")
            .addMigrations(
                migration1To2,
                migration2To3,
                migration3To4
            )
            .fallbackToDestructiveMigration()
            .build()
    }

    single {
        get<AppDatabase>().localDao
    }
    single {
        get<AppDatabase>().followDao
    }

    single { get<AppDatabase>().episodeDao }

    single {
        get<AppDatabase>().downloadDao
    }

    single { get<AppDatabase>().searchHistoryDao }
}

val migration1To2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Room validates the schema after migrating, so this statement must match the FollowData
        // entity's expected table exactly, or opening the database fails.
        database.execSQL(
            "CREATE TABLE `FollowData` (`id` INTEGER NOT NULL, `is_follow` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}
val migration2To3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE `SearchHistory` (`key_word` TEXT NOT NULL, `update_at` INTEGER NOT NULL, PRIMARY KEY(`key_word`))"
        )
    }
}

val migration3To4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The added column is nullable with no default, so existing MovieHistory rows read NULL
        // for last_time_watched.
        database.execSQL(
            """
            ALTER TABLE MovieHistory ADD COLUMN last_time_watched INTEGER
            """.trimIndent()
        )
    }
}

/** The same module and migrations, reached as DatabaseMigrations.x. */
object DatabaseMigrations {
    val databaseModule: org.koin.core.module.Module get() = unnamed.databaseModule
    val migration1To2: Migration get() = unnamed.migration1To2
    val migration2To3: Migration get() = unnamed.migration2To3
    val migration3To4: Migration get() = unnamed.migration3To4
}
