package unnamed

/**
 * The Retrofit interface under the name MovieApiFactory uses. The call names the rest of the app
 * uses are in MovieApiCalls.kt.
 */
typealias MovieApi = ApiService
