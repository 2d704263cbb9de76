/*
 * Room access to the SearchHistory table: save, existence count, list and delete.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SearchHistoryDao {
    /**
     * A keyword searched again replaces its row, so only update_at changes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchHistory: SearchHistory): Long

    /**
     * The existence test used by SearchHistoryExistsOnSubscribe: greater than zero means saved.
     */
    @Query("SELECT COUNT(*) FROM SearchHistory WHERE key_word = :keyWord")
    fun count(keyWord: String): Int

    /**
     * Only the keyword is matched, and update_at is ignored.
     */
    fun count(searchHistory: SearchHistory): Int = count(searchHistory.keyWord)

    /**
     * The most recent search comes first.
     */
    @Query("SELECT * FROM SearchHistory ORDER BY update_at DESC")
    fun getAll(): List<SearchHistory>

    /**
     * Room matches the row by primary key and returns how many rows were deleted, 0 when none.
     */
    @Delete
    fun delete(searchHistory: SearchHistory): Int
}
