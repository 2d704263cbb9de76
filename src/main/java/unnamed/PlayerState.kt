/*
 * Declaration order sets the ordinals, from IDLE at 0 to ENDED at 4.
 */
package unnamed

/**
 * What the inline and the full-screen player are doing, as their player listeners last saw it.
 */
enum class PlayerState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED
}
