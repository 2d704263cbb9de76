/*
 * Plain Int constants rather than an enum, so they fit Int fields; PlaybackStateHelper maps them
 * to indexes.
 */
package unnamed

/**
 * Where a player's video plays. IDLE (1) is the phone's own player, which shows play or pause as
 * it goes; PAUSED (2) means a Cast receiver has the video, so the phone's player shows paused.
 * "Play on this phone" in the Cast actions sets 1.
 */
object PlaybackState {
    const val IDLE = 1
    const val PAUSED = 2
}
