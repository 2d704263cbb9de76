package unnamed

/**
 * The scheduler holder under the name some callers use; z4.a() is the Android main thread.
 */
typealias z4 = RxSchedulers
