/*
 * Filters log messages by level: writeLog runs only for levels at or above minLevel, and debug
 * goes through the same check.
 */
package unnamed

abstract class LevelLogger(@JvmField val minLevel: LogLevel) {
    fun debug(message: String) {
        logIfEnabled(message, LogLevel.DEBUG)
    }

    fun isEnabledFor(level: LogLevel): Boolean {
        return minLevel <= level
    }

    abstract fun writeLog(message: String, level: LogLevel)

    fun logIfEnabled(message: String, level: LogLevel) {
        if (minLevel <= level) {
            writeLog(message, level)
        }
    }
}
