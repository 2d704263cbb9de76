package unnamed

/** The Room database, named without its package by the code in this package. */
typealias AppDatabase = com.prirafen.base.local.AppDatabase
