/*
 * Holds one shared Any instance, which equals only itself.
 */
package unnamed

internal object Sentinel {

    val sentinel = Any()
}
