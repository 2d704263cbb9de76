/*
 * Opens a plain stream for a URL string; callers share one instance.
 */
package com.ironsource.sdk.utils.a

import java.io.InputStream
import java.net.URL

internal class b private constructor() : a {
    companion object {
        val a = b()
    }

    override fun a(url: String): InputStream {
        return URL(url).openStream()
    }
}
