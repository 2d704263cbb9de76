package unnamed

/** The watch-mode episode adapter under the name some row listeners use. */
typealias EpisodeAdapter2 = EpisodeListAdapter
