/*
 * Marks an empty interface as a Room DAO, and it declares no queries.
 */
package unnamed

import androidx.room.Dao

@Dao
interface LocalDao
