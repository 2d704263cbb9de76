/*
 * Strips whitespace and one trailing x or X, then parses a float: "1.25x" gives 1.25 and "Normal"
 * gives 1.
 */
package unnamed

/**
 * Reads a label of the player's speed list, such as "0.5x" or "1.25x", as the playback speed it
 * names. A label that is not a number, such as "Normal", is normal speed.
 */
object SpeedLabelParser {
    fun parse(label: String): Float =
        label.trim().removeSuffix("x").removeSuffix("X").trim().toFloatOrNull() ?: 1f
}
