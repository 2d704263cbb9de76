package unnamed

/**
 * Keeps a single instance for a definition. Creation and assignment happen under this object's
 * lock, and close clears the instance so the next getOrCreate builds a new one.
 */
internal class SingletonProvider<TT : Any>(
    scopeManager: ScopeManager,
    definition: BeanDefinition<TT>,
) : ScopedProvider<TT>(scopeManager, definition) {

    var instance: TT? = null

    // Ensure thread safe singleton creation
    override fun create(holder: ScopedViewModelHolder): TT {
        return synchronized(this) {
            // Returns the existing instance when there is one, so a second thread that enters
            // after the null check gets the same object back.
            instance ?: super.create(holder)
        }
    }

    override fun getOrCreate(holder: ScopedViewModelHolder): TT {
        if (instance == null) synchronized(this) {
            // create takes the same lock again, which is allowed because JVM monitors are
            // reentrant.
            instance = create(holder)
        }
        return instance ?: error("Single instance created couldn't return value")
    }

    override fun close() {
        // The close callback receives the instance even when it is null. Clearing it afterwards
        // lets the next getOrCreate recreate it.
        definition.callbacks.onClose?.invoke(instance)
        instance = null
    }
}
