/*
 * Room entity with one row per keyword, since keyWord is the primary key.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SearchHistory(
    @ColumnInfo("key_word")
    @PrimaryKey
    val keyWord: String,
    @ColumnInfo("update_at")
    var updateAt: Long,
)
