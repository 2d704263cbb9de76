/*
 * Robolectric tests of the app database, built through the real databaseModule in a private Koin
 * application. JUnit makes a new instance for each test, so each test gets its own application.
 * DAO work runs on Schedulers.io and the test blocks for the result, so Room's main-thread check
 * never fires. After each test the database and the Koin application are both closed.
 */
package com.prirafen.base.local

import android.app.Application
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AddFollowDataOnSubscribe
import unnamed.AppDatabase2
import unnamed.FollowData
import unnamed.GetFollowDataByIdOnSubscribe
import unnamed.RxSchedulers
import unnamed.SearchHistory
import unnamed.databaseModule
import io.reactivex.Observable

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val koin = koinApplication { androidContext(app); modules(databaseModule) }

    @After
    fun close() {
        koin.koin.get<AppDatabase>().close()
        koin.close()
    }

    /**
     * AppDatabase2 takes five objects that Koin resolves by parameter type, plus a new
     * RxSchedulers.
     */
    private fun database() = koin.koin.run { AppDatabase2(get(), get(), get(), get(), get(), RxSchedulers()) }

    /** A version-1 file opens through migrations 1->4; a follow row is then found by its id only. */
    @Test
    fun oldDatabaseMigratesAndFollowRowIsFoundById() {
        // Writes a version-1 file named app_database before Koin first builds the database, so
        // Room has to migrate it rather than create it.
        app.openOrCreateDatabase("app_database", 0, null).apply {
            execSQL("CREATE TABLE MovieHistory (id INTEGER NOT NULL, PRIMARY KEY(id))")
            version = 1
            close()
        }
        val db = database()
        Observable.create(AddFollowDataOnSubscribe(db, FollowData(42, true))).subscribeOn(Schedulers.io()).blockingFirst()
        val found = Observable.create(GetFollowDataByIdOnSubscribe(db, 42)).subscribeOn(Schedulers.io()).blockingFirst()
        // An id with no row must give null data, not the row stored under 42.
        val other = Observable.create(GetFollowDataByIdOnSubscribe(db, 4)).subscribeOn(Schedulers.io()).blockingFirst()
        assertEquals(FollowData(42, true), found.data)
        assertNull(other.data)
        // This query fails with an SQL error unless a migration added the last_time_watched column
        // to MovieHistory.
        koin.koin.get<AppDatabase>().openHelper.readableDatabase.query("SELECT last_time_watched FROM MovieHistory").close()
    }

    /** A keyword searched again keeps one row with its new time, and the newest comes first. */
    @Test
    fun searchHistoryKeepsOneRowPerKeywordNewestFirst() {
        val dao = database().searchHistoryDao
        val all = Single.fromCallable {
            dao.insert(SearchHistory("one", 1))
            dao.insert(SearchHistory("two", 2))
            dao.insert(SearchHistory("one", 3))
            dao.getAll()
        }.subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf(SearchHistory("one", 3), SearchHistory("two", 2)), all)
    }
}
