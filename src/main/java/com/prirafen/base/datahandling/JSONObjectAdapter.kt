package com.prirafen.base.datahandling

import java.io.IOException

import okio.Buffer

import org.json.JSONException
import org.json.JSONObject

import com.squareup.moshi.JsonWriter
import unnamed.m20
import unnamed.qc0
import unnamed.sc1

class JSONObjectAdapter {
    @sc1
    @Throws(IOException::class)
    fun toJson(writer: JsonWriter, value: JSONObject?) {
        // A null value writes nothing at all.
        if (value != null) {
            val sink = Buffer()
            sink.writeUtf8(value.toString())
            writer.value(sink)
        }
    }

    @m20
    @Throws(IOException::class)
    fun fromJson(reader: qc0): JSONObject? {
        // Any result that is not a map, null included, yields null.
        val map = reader.readJsonValue() as? Map<*, *>
        return try {
            map?.let { JSONObject(it) }
        } catch (ex: JSONException) {
            null
        }
    }
}
