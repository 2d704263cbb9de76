/*
 * Inline wrapper over one raw value that is either an element or a Failed marker. Closed is a
 * Failed that also carries the closing cause, and one shared failed instance stands for failure
 * without a cause.
 */
package unnamed

@JvmInline
public value class ChannelResult<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) {
    /** @suppress */
    public open class Failed {
        override fun toString(): String = "Failed"
    }

    internal class Closed(
        @JvmField
        val cause: Throwable?
    ) : Failed() {
        /**
         * Two Closed values are equal when their causes are equal, including both null.
         */
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0 through Kotlin's nullable hashCode.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    /**
     * Only Closed prints its own text; a plain Failed prints as Value(Failed).
     */
    override fun toString(): String = when (value) {
        is Closed -> value.toString()
        else -> "Value($value)"
    }

    public companion object {
        /**
         * One shared Failed kept in the companion, so a plain failure needs no new object.
         */
        @JvmField
        internal val failed: Failed = Failed()
    }
}
