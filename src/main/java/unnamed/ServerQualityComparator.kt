/*
 * Orders servers so titles containing "Multi Quality Streaming" sort last, because false precedes
 * true; null titles count as false.
 */
package unnamed

import com.prirafen.base.api.model.ServerData
import java.util.Comparator

class ServerQualityComparator<T> : Comparator<T> {

    override fun compare(left: T, right: T): Int = compareValues(
        (left as ServerData).title?.contains("Multi Quality Streaming") == true,
        (right as ServerData).title?.contains("Multi Quality Streaming") == true
    )
}
