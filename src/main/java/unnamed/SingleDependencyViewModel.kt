package unnamed

/**
 * The view model with the one MovieRepository dependency and no members of its own, under the name
 * SingleDependencyViewModelFactory uses.
 */
typealias SingleDependencyViewModel = MovieViewModel4
