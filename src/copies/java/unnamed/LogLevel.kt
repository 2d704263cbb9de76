/*
 * Names four logging levels, and their declaration order fixes each ordinal.
 */
package unnamed

enum class LogLevel {
    DEBUG, INFO, ERROR, NONE
}
