package unnamed

import androidx.room.Entity

/** Holds no state of its own: every instance is equal to every other and hashes to zero. */
@Entity
class MovieHistory {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MovieHistory
    }

    /**
     * Constant zero keeps hashing consistent with equals, which treats all instances as equal.
     */
    override fun hashCode(): Int = 0

    /**
     * Fixed text with no real field values.
     */
    override fun toString(): String =
        "MovieHistory(id=0, movieName=null, subType=null, movieType=null, thumbnail=null, releaseYear=null, lastEpisodeWatched=null, rate=null, updateAt=0, lastTimeWatched=null)"
}
