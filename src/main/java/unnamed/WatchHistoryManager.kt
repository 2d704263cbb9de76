/*
 * Holds only a nullable listener field, which callers set and read directly.
 */
package unnamed

/**
 * Holds the listener that a search-history row's remove button reports to.
 */
class WatchHistoryManager {
    var listener: Listener? = null

    interface Listener {
        fun onRemove(searchHistory: SearchHistory)
    }
}
