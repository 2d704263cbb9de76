package unnamed

import com.prirafen.base.api.model.ServerData
import java.util.Comparator
import kotlin.comparisons.compareValues

class MultiQualityLastComparator : Comparator<ServerData> {
    override fun compare(first: ServerData, second: ServerData): Int {
        val firstTitle = first.title
        val secondTitle = second.title
        // false sorts before true, so "Multi Quality Streaming" titles go last; a null title counts
        // as false.
        return compareValues(
            firstTitle != null && firstTitle.contains("Multi Quality Streaming"),
            secondTitle != null && secondTitle.contains("Multi Quality Streaming")
        )
    }
}
