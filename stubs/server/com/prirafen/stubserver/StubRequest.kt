// Stand-in for the app's backend, for the tests and the start command: one request as the rules
// read it (path segments, query, headers, a JSON body or the parts of a multipart body).
package com.prirafen.stubserver

import com.prirafen.stubserver.StubJson.bool
import com.prirafen.stubserver.StubJson.int
import com.prirafen.stubserver.StubJson.str
import java.net.URLDecoder

class StubRequest(
    val method: String,
    val path: List<String>,
    rawQuery: String?,
    private val headers: Map<String, String>,
    val body: ByteArray,
    val remoteAddress: String
) {
    class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)

    private val query: Map<String, String> = (rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    /** Header names are matched ignoring case; an empty value counts as absent. */
    fun header(name: String): String? = headers[name.lowercase()]?.takeIf { it.isNotEmpty() }

    fun query(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }

    /** The comma-separated names of [name], as the app joins several chosen categories; none or "All" gives null. */
    fun queryNames(name: String): List<String>? =
        query(name)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeUnless { it.isEmpty() || it.any { n -> n.equals("All", true) } }

    fun queryInt(name: String): Int? = query(name)?.let { it.toIntOrNull() ?: throw StubError(400, "$name is not a number") }

    @Suppress("UNCHECKED_CAST")
    val json: Map<String, Any?> by lazy {
        if (body.isEmpty()) emptyMap() else try {
            StubJson.read(String(body, Charsets.UTF_8)) as? Map<String, Any?>
        } catch (e: Exception) {
            null
        } ?: throw StubError(400, "The body is not a JSON object")
    }

    fun int(key: String): Int? = json.int(key)
    fun str(key: String): String? = json.str(key)?.trim()
    fun bool(key: String): Boolean? = json.bool(key)
    fun needInt(key: String): Int = int(key) ?: throw StubError(400, "$key is missing")
    fun needStr(key: String): String = str(key)?.takeIf { it.isNotEmpty() } ?: throw StubError(400, "$key is missing")

    /** multipart/form-data: each part by its name. */
    val parts: Map<String, Part> by lazy {
        val boundary = header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) throw StubError(400, "Not a multipart body")
        val text = String(body, Charsets.ISO_8859_1)
        text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.map { chunk ->
            val head = chunk.removePrefix("\r\n").substringBefore("\r\n\r\n")
            val content = chunk.removePrefix("\r\n").substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
            Part(
                Regex("(?<!file)name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "",
                Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1),
                head.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim(),
                content.toByteArray(Charsets.ISO_8859_1)
            )
        }.associateBy { it.name }
    }
}
