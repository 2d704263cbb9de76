package unnamed

import androidx.room.Dao

/**
 * Room DAO with no query methods declared.
 */
@Dao
interface LocalDao
