package unnamed

/** Base for callbacks that receive a [Throwable]. */
internal abstract class ThrowableHandler : Function1<Throwable, Unit> {

    /**
     * Subclasses implement this and also invoke, inherited from Function1.
     */
    abstract fun handle(throwable: Throwable)
}
