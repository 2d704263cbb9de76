package unnamed

// The favourites grid adapter (MovieAdapter) under the other names its callers use: the click
// code casts to MovieAdapter2, the Favorites error observer reads it as a MovieCompactAdapter.

typealias MovieAdapter2 = MovieAdapter

typealias MovieCompactAdapter = MovieAdapter
