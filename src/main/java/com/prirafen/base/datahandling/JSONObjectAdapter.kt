/*
 * Moshi adapters that convert org.json JSONObject values: writing emits the object's text as raw
 * JSON, and reading turns a parsed JSON object into a JSONObject.
 */
package com.prirafen.base.datahandling

import java.io.IOException

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class JSONObjectAdapter {
    @ToJson
    @Throws(IOException::class)
    fun toJson(writer: JsonWriter, value: JSONObject?) {
        // A null value writes nothing.
        if (value != null) {
            val sink = Buffer()
            sink.writeUtf8(value.toString())
            writer.value(sink)
        }
    }

    @FromJson
    @Throws(IOException::class)
    fun fromJson(reader: JsonReader): JSONObject? {
        // Any value that is not a JSON object, such as an array or a string, fails the cast and
        // gives null.
        val map = reader.readJsonValue() as? Map<*, *>
        return try {
            map?.let { JSONObject(it) }
        } catch (ex: JSONException) {
            null
        }
    }
}
