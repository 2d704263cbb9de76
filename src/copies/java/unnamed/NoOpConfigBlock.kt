/*
 * A function on ne that ignores its argument and returns Unit.
 */
package unnamed

object NoOpConfigBlock : Function1<ne, Unit> {
    override fun invoke(p1: ne) {}
}
