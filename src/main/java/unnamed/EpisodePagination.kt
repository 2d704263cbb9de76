/*
 * Integer division picks the block. Episode 73 gives index 1, start 51 and end min(100, total), so
 * with a total of 60 the block is 51-60.
 */
package unnamed

/**
 * Finds the block of episodes that holds the current one. Blocks are 50 episodes long, as the
 * episode-block list splits them (1-50, 51-100, ...), and the last one ends at the total. An
 * episode below 1 counts as the first.
 */
object EpisodePagination {
    private const val BLOCK_SIZE = 50

    fun calculate(totalEpisode: Int, currentEpisode: Int): EpisodeBlock {
        val index = (maxOf(currentEpisode, 1) - 1) / BLOCK_SIZE
        val start = BLOCK_SIZE * index + 1
        val end = minOf(BLOCK_SIZE * (index + 1), totalEpisode)
        return EpisodeBlock(start, end)
    }
}
