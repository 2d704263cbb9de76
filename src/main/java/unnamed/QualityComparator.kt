/*
 * Swapping the arguments sorts in descending order: 720 against 480 gives a negative result, so
 * 720 comes first.
 */
package unnamed

import java.util.Comparator

/**
 * Highest quality first, so "Auto" (sorted as twice 1080) leads the spinner and 240P ends it.
 */
class QualityComparator : Comparator<QualityItem> {
    override fun compare(first: QualityItem, second: QualityItem): Int =
        compareValues(second.height, first.height)
}
