/*
 * Marker state implementing NotCompleted, holding no data of its own.
 */
package unnamed

/**
 * Single shared instance whose text form is always "Active".
 */
object Active : NotCompleted {
    override fun toString(): String = "Active"
}
