package unnamed

/**
 * The name the filter screen's view model definition resolves the local data source (the Room
 * database's DAOs) by.
 */
typealias AnimeLocalSource = AppDatabase2
