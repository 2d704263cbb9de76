/*
 * Orders ServerData so titles without "Multi Quality Streaming", null titles included, come before
 * titles containing it, because false sorts before true.
 */
package unnamed

import com.prirafen.base.api.model.ServerData
import java.util.Comparator

class ServerTitleComparator : Comparator<ServerData> {
    override fun compare(o1: ServerData, o2: ServerData): Int {
        val title1 =
            o1.title != null && o1.title!!.contains("Multi Quality Streaming")
        val title2 =
            o2.title != null && o2.title!!.contains("Multi Quality Streaming")
        return compareValues(title1, title2)
    }
}
