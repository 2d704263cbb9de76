/*
 * Turns a PlaybackState Int into a 0-based index; any other Int, for example 0 or 3, gives -1.
 */
package unnamed

/**
 * The branch index a player listener takes for a PlaybackState value: 0 for IDLE (the phone
 * plays), 1 for PAUSED (a Cast receiver plays), -1 for anything else.
 */
object PlaybackStateHelper {
    fun ordinalOf(playbackMode: Int): Int = when (playbackMode) {
        PlaybackState.IDLE -> 0
        PlaybackState.PAUSED -> 1
        else -> -1
    }
}
