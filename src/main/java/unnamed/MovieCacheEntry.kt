package unnamed

import com.prirafen.base.api.model.ServerData

/**
 * The resolved streams of one episode (serverId) of one movie, and when they were resolved; the
 * detail view model reuses them for two hours.
 */
data class MovieCacheEntry(
    val parentMovieId: Int,
    val serverId: Int,
    val cachedAt: Long,
    val servers: List<ServerData>
)
