package unnamed

/**
 * The spelling the filter screen's playlist observer uses for the playlist model.
 */
typealias Playlist = com.prirafen.base.api.model.PlayList
