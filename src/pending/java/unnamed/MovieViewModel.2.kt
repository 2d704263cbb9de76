package unnamed

/**
 * Declares no members of its own beyond BaseViewModel.
 */
class MovieViewModel(movieRepository: MovieRepository) : BaseViewModel() {
}
