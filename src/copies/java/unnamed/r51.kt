/*
 * Declares abstract members only: a kind of type x51, a list of annotations, an isInline flag, and
 * members taking an Int index, of which g yields another r51.
 */
package unnamed

public interface r51 {
    public fun h(): String

    public val kind: x51

    public fun d(): Int

    public fun e(index: Int): String

    public fun c(name: String): Int

    public fun f(index: Int): List<Annotation>

    public fun g(index: Int): r51

    public fun i(index: Int): Boolean

    public fun isInline(): Boolean

    public fun b(): Boolean

    public val annotations: List<Annotation>
}
