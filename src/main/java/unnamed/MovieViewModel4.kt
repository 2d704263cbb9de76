/*
 * A view model built on BaseViewModel from a MovieRepository, with no members of its own.
 */
package unnamed

class MovieViewModel4(
    movieRepository: MovieRepository,
) : BaseViewModel()
