package unnamed

internal object MainDispatcherHolder {
    @JvmField
    val defaultDelay: Delay = run {
        // Reading the property can be denied, and that case is treated as not set.
        val mainDelayProperty = try {
            System.getProperty("kotlinx.coroutines.main.delay")
        } catch (e: SecurityException) {
            null
        }
        // The main dispatcher is used for delays only when explicitly enabled
        if (mainDelayProperty?.toBoolean() == true) {
            val factory: MainDispatcherFactory = MainDispatcherFactory.instance
            val delayScheduler: MainDispatcher = MainDispatcherProvider.instance
            delayScheduler.ensureInitialized()
            // Falls back to DispatchersDefault when the provider does not implement
            // Delay.
            if (delayScheduler is Delay) delayScheduler else DispatchersDefault
        } else {
            DispatchersDefault
        }
    }
}
