/*
 * An Exception that takes no arguments and always carries the same fixed message.
 */
package unnamed

class KoinAppAlreadyStartedException : Exception("A Koin Application has already been started")
