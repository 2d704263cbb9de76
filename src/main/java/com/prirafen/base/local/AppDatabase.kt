/*
 * Declares the Room database with the FollowData and SearchHistory tables. Room generates the
 * subclass and every DAO getter. Because exportSchema is false, Room writes no schema file for
 * version 4.
 */
package com.prirafen.base.local

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.DownloadDao
import unnamed.EpisodeDao
import unnamed.FollowDao
import unnamed.FollowData
import unnamed.LocalDao
import unnamed.SearchHistory
import unnamed.SearchHistoryDao

/**
 * Version 4, reached from older files through the migrations in DatabaseMigrations.kt. Each DAO
 * has its own type, so Koin can register every one of them by type.
 */
@Database(entities = [FollowData::class, SearchHistory::class], version = 4, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract val localDao: LocalDao
    abstract val followDao: FollowDao
    abstract val episodeDao: EpisodeDao
    abstract val downloadDao: DownloadDao
    abstract val searchHistoryDao: SearchHistoryDao
}
