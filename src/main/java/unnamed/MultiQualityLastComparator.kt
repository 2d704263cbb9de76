package unnamed

import com.prirafen.base.api.model.ServerData
import java.util.Comparator
import kotlin.comparisons.compareValues

class MultiQualityLastComparator : Comparator<ServerData> {
    override fun compare(first: ServerData, second: ServerData): Int {
        val firstTitle = first.title
        val secondTitle = second.title
        // false sorts before true, so titles matched by StringsKt.c go last; a null title counts
        // as false.
        return compareValues(
            firstTitle != null && StringsKt.c(firstTitle, "Multi Quality Streaming"),
            secondTitle != null && StringsKt.c(secondTitle, "Multi Quality Streaming")
        )
    }
}
