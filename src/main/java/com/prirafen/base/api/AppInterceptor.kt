/*
 * Adds headers to each outgoing OkHttp request, choosing the set by whether the request URL
 * contains the app's base_url string resource. Requests to that backend get fixed authorization
 * and version headers plus user, device and country values from preferences and system settings.
 * Every other request gets the stored web cookie and the provider's extra headers. The finished
 * builder is built once and handed on through chain.proceed.
 */
package com.prirafen.base.api

import android.content.Context
import android.provider.Settings
import com.prirafen.R
import com.prirafen.base.api.model.RequestHeaderData
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import unnamed.AppPreferences
import unnamed.RequestHeaderProvider

class AppInterceptor(
    val context: Context,
    val appPreferences: AppPreferences,
    val requestHeaderProvider: RequestHeaderProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val preferences = appPreferences.preferences
        val  userId = preferences.getInt("user_id_key", -1)
        // A missing id reads as -1 and becomes 0, so the header below is "user-0"; a stored 42
        // gives "user-42".
        val  validUserId = if (userId == -1) 0 else appPreferences.preferences.getInt("user_id_key", -1)


        // Request customization: add request headers
        val requestBuilder: Request.Builder

        val baseUrlNeedsToBeChecked = original.url.toUri().toString()
        val baseUrl = context.getString(R.string.base_url)

        // This is a substring match, so any URL that contains the base URL anywhere takes this
        // branch.
        if (baseUrlNeedsToBeChecked.contains(baseUrl)) {
            requestBuilder = original.newBuilder()
                .addHeader("Authorization", "YOUR_API_AUTH_TOKEN")
                .addHeader("App-version", "1.9")
                .addHeader("User-id", "user" + "-" + validUserId)
                .addHeader("Device-id", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "device_id")
            requestBuilder.addHeader("Country", appPreferences.preferences.getString("user_country", "") ?: "")
        } else {
            requestBuilder = original.newBuilder()
            requestBuilder.addHeader("Cookie", appPreferences.preferences.getString("web_cookie_key", "") ?: "")

            requestHeaderProvider.headers.forEach { requestHeaderData: RequestHeaderData ->
                val key = requestHeaderData.key
                val value = requestHeaderData.value
                // Pairs with a null or blank key or value are skipped rather than sent empty.
                if (!key.isNullOrBlank() && !value.isNullOrBlank()) {
                    requestBuilder.addHeader(key, value)
                }
            }
        }

        // Customization complete
        val request = requestBuilder.build()

        return chain.proceed(request)
    }
}
