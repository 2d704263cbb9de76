package unnamed

/**
 * The name CategoryClickListener uses for the category list adapter.
 */
typealias CategoryAdapter = MovieCategoryAdapter
