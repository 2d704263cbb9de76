/*
 * Room DAO over the followdata table that reads one row by id, returning null when none matches,
 * and inserts or updates rows.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface FollowDao {
    @Query("SELECT * FROM followdata WHERE id LIKE :id LIMIT 1")
    fun findById(id: Int): FollowData?

    @Insert
    fun insert(followData: FollowData): Long

    @Update
    fun update(followData: FollowData): Int
}
