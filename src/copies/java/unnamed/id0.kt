/*
 * Caches each KClass's Java class name in a concurrent map, computing and storing it on the first
 * lookup for that class.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

object id0 {
    @JvmField
    val a = ConcurrentHashMap<KClass<*>, String>()

    @JvmStatic
    fun a(kClass: KClass<*>): String {
        return a[kClass] ?: kClass.java.name.also { a[kClass] = it }
    }
}
