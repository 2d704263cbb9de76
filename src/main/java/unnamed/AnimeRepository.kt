package unnamed

/**
 * The name the filter screen's view model definition resolves the movie repository by.
 */
typealias AnimeRepository = MovieRepository
