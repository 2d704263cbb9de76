/*
 * Pairs a start and end position with a mutable selection flag.
 */
package unnamed

data class EpisodeBlock(val startPosition: Int, val endPosition: Int, var isSelected: Boolean = false)
