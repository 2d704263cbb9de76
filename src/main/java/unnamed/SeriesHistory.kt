/*
 * A Room table row recording a series' episode progress and thumbnail.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SeriesHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val movieName: String? = null,
    val currentEpisode: Long = 0L,
    val totalEpisode: Long = 0L,
    val thumbnail: String? = null,
    val updateTime: Long = 0L
)
