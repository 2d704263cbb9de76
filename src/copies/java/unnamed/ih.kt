package unnamed

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

class ih<T>(compute: (KClass<*>) -> jd0<T>) : f61<T> {
    @JvmField
    val a: (KClass<*>) -> jd0<T> = compute

    @JvmField
    val b = ConcurrentHashMap<Class<*>, jc<T>>()

    /**
     * Entries are keyed by Java class. Under contention compute may run more than once; only the
     * stored wrapper's value is returned.
     */
    override fun a(key: KClass<Any>): jd0<T> {
        val javaClass = key.java
        var cached = b[javaClass]
        if (cached == null) {
            cached = jc(a.invoke(key))
            // another thread may have stored an entry first; that one wins
            val previous = b.putIfAbsent(javaClass, cached)
            if (previous != null) {
                cached = previous
            }
        }
        return cached.a
    }
}
