package unnamed

import androidx.room.Entity

// Every instance is equal to every other one and prints the same default values
@Entity
class FavoriteData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteData) return false
        return true
    }

    /**
     * A constant 0 keeps hashCode consistent with equals, which treats all instances as equal.
     */
    override fun hashCode(): Int = 0

    override fun toString(): String =
        "Favorite(id=0, movieName=null, subType=null, movieType=null, thumbnail=null, releaseYear=null, rate=null)"
}
