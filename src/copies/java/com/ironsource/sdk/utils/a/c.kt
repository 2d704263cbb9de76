package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import java.io.File

/**
 * Loads an image from a path
 * if the path is an https url it will try to fetch it otherwise will handle it as a local path
 */
class c private constructor(
    private val a: a
) : d {

    /**
     * The default constructor loads remote images through the shared b.a instance.
     */
    constructor() : this(b.a)

    private fun b(url: String): Result<Drawable> {
        // use closes the stream even if decoding throws; File(url).name passes the last path
        // segment, e.g. "img.png", as the source name.
        val drawable = a.a(url).use { inputStream ->
            Drawable.createFromStream(inputStream, File(url).name)
        } ?: return Result.failure(Exception("failed to create a drawable"))

        return Result.success(drawable)
    }

    override fun a(url: String): Result<Drawable> {
        return try {
            // Only https URLs are fetched remotely; any other string, http included, is treated as
            // a local file path.
            if (URLUtil.isHttpsUrl(url)) {
                return b(url)
            }

            val file = File(url)

            if (!file.exists()) {
                return Result.failure(Exception("file does not exists"))
            }
            val drawable = Drawable.createFromPath(file.path)
                ?: return Result.failure(Exception("failed to create a drawable"))

            Result.success(drawable)
        } catch (e: Exception) {
            // Every exception is returned as a failure, so callers never see a throw.
            Result.failure(e)
        }
    }
}
