package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by id, so there is at most one row per id; the flag lives in column is_follow.
 */
@Entity
data class FollowData(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "is_follow")
    var isFollow: Boolean
)
{
    /** The row id is the movie id; the follow topic is named after it. */
    val movieId: Int get() = id
}
