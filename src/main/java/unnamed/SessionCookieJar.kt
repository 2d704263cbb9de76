/*
 * Gives each OkHttp request the single cookie parsed from the web_cookie_key preference against
 * its URL, or none if the value is blank or does not parse; cookies from responses are dropped.
 */
package unnamed

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class SessionCookieJar(private val preferences: AppPreferences) : CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return preferences.preferences.getString("web_cookie_key", "")
                .takeIf { !it.isNullOrBlank() }
                ?.let { listOfNotNull(Cookie.parse(url, it)) }
                ?: emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // NoOp
    }

}
