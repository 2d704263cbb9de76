/*
 * A Throwable with a fixed message for when no Android Context has been registered in the Koin
 * configuration.
 */
package unnamed

class MissingAndroidContextException :
    Throwable("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
