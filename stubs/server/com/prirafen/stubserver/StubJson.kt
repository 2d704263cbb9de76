// Stand-in for the app's backend, for the tests and the start command: JSON in and out (Moshi's
// untyped adapter: objects are maps, arrays lists, numbers doubles) and typed reads of its values.
package com.prirafen.stubserver

import com.squareup.moshi.Moshi

object StubJson {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    /** Null values are left out, as the app's models take a missing key as null. */
    fun write(value: Any?): String = adapter.toJson(value)

    fun read(text: String): Any? = adapter.fromJson(text)

    @Suppress("UNCHECKED_CAST")
    fun Map<String, Any?>.obj(key: String): Map<String, Any?> = this[key] as? Map<String, Any?> ?: emptyMap()

    @Suppress("UNCHECKED_CAST")
    fun Map<String, Any?>.objs(key: String): List<Map<String, Any?>> = this[key] as? List<Map<String, Any?>> ?: emptyList()

    fun Map<String, Any?>.str(key: String): String? = this[key]?.let { if (it is Double) it.toInt().toString() else it.toString() }

    fun Map<String, Any?>.int(key: String): Int? = when (val v = this[key]) {
        is Number -> v.toInt()
        is String -> v.trim().toIntOrNull()
        else -> null
    }

    fun Map<String, Any?>.bool(key: String): Boolean? = when (val v = this[key]) {
        is Boolean -> v
        is String -> v.toBooleanStrictOrNull()
        is Number -> v.toInt() != 0
        else -> null
    }

    fun Map<String, Any?>.strs(key: String): List<String> = (this[key] as? List<*>)?.map { it.toString() } ?: emptyList()

    fun Map<String, Any?>.ints(key: String): List<Int> = (this[key] as? List<*>)?.mapNotNull { (it as? Number)?.toInt() } ?: emptyList()
}
