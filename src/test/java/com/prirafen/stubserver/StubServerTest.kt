/*
 * Calls StubServer directly over HTTP with OkHttp, without the app, to check the rules the UI
 * tests rely on: login and the token, coin prices and ownership for frames and avatars, list
 * filtering and paging, the episode decryption round trip, review filters and reactions, the coin
 * bonus and remove-ads. call builds each request and StubJson turns the body into maps, lists and
 * numbers, so numeric fields arrive as Double and are converted before comparing. JUnit builds a
 * new instance for each test, so every test gets its own server, which the After method stops.
 */
package com.prirafen.stubserver

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stand-in API server's rules that the app's jobs rest on, over HTTP as the app calls them. */
@Suppress("UNCHECKED_CAST")
class StubServerTest {
    private val server = StubServer(0).start()
    private val client = OkHttpClient()

    @After
    fun stop() = server.stop()

    /** Status and parsed body, sent with the headers the app's interceptor adds for [user]. */
    private fun call(method: String, path: String, body: Any? = null, user: Int = 0, auth: Boolean = true): Pair<Int, Any?> {
        val request = Request.Builder().url(server.baseUrl + "/api/" + path)
            .method(method, (body as? MultipartBody) ?: body?.let { StubJson.write(it).toRequestBody("application/json".toMediaType()) })
            .header("User-id", "user-$user").header("Device-id", "test-device")
            .apply { if (auth) header("Authorization", "YOUR_API_AUTH_TOKEN") }.build()
        // use closes the response once status and body are read.
        client.newCall(request).execute().use { return it.code to StubJson.read(it.body!!.string()) }
    }

    private fun get(path: String, user: Int = 0) = call("GET", path, user = user).second as Map<String, Any?>
    private fun post(path: String, body: Any, user: Int = 0) = call("POST", path, body, user)
    /**
     * Ids come back as Double because StubJson reads JSON numbers that way.
     */
    private fun ids(list: Map<String, Any?>) = (list["data"] as List<Map<String, Any?>>).map { (it["id"] as Double).toInt() }

    @Test
    fun loginChecksThePasswordAndRequestsNeedTheToken() {
        val (status, error) = post("user/login", mapOf("account_name" to "aiko", "password" to "wrong"))
        assertEquals(401, status)
        // The body of the refusal carries the same 401 as its error_code.
        assertEquals(401.0, (error as Map<*, *>)["error_code"])
        // Login by email address succeeds and returns user id 1.
        assertEquals(1.0, (post("user/login", mapOf("account_name" to "aiko@example.com", "password" to "sakura-123")).second as Map<*, *>)["user_id"])
        // Without the Authorization header even app-config is refused with 401.
        assertEquals(401, call("GET", "app-config", auth = false).first)
    }

    @Test
    fun framesAndAvatarsCostCoinsAndOnlyOwnedFramesCanBeUsed() {
        // User 2 cannot pay for frame 2, so the server answers 402.
        assertEquals(402, post("shop/user/buy-avatar-frame", mapOf("frame_id" to 2), user = 2).first)
        // Selecting a frame not yet owned is refused with 403; after buying it the same call
        // succeeds.
        assertEquals(403, post("shop/user/select-avatar-frame", mapOf("frame_id" to 3), user = 1).first)
        assertEquals(200, post("shop/user/buy-avatar-frame", mapOf("frame_id" to 3), user = 1).first)
        assertEquals(200, post("shop/user/select-avatar-frame", mapOf("frame_id" to 3), user = 1).first)
        // User 1 has 600 coins left after buying the frame.
        assertEquals(600.0, get("user-info?user_id=1")["coins"])
        val image = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user_id", "1")
            .addFormDataPart("image", "a.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType())).build()
        val url = ((call("POST", "shop/user/upload-avatar", image, user = 1).second as List<Map<String, Any?>>).last()["url"]) as String
        // The returned URL serves back exactly the uploaded bytes.
        assertEquals(listOf<Byte>(1, 2, 3), client.newCall(Request.Builder().url(url).build()).execute().body!!.bytes().toList())
        // A second upload by the same user is refused with 402 once the coins no longer cover it.
        assertEquals(402, call("POST", "shop/user/upload-avatar", image, user = 1).first)
    }

    @Test
    fun listsFilterAndPage() {
        // With limit 2, pages 1 to 3 return 2, 2 and 1 ids, five matches in all.
        val dubAction = { page: Int -> get("movie/popular?type=Dub&category=Action&page=$page&limit=2") }
        assertEquals(listOf(6, 2), ids(dubAction(1)))
        assertEquals(listOf(24, 12), ids(dubAction(2)))
        assertEquals(listOf(27), ids(dubAction(3)))
        // The + in the query stands for a space, so the keyword has two words; the second search
        // adds category and year filters.
        assertEquals(listOf(11, 28), ids(get("search?key_word=moon+apo&page=1&limit=5")) + ids(get("search?key_word=mirror&category=Mystery&year=2023&page=1&limit=5")))
        assertFalse(6 in ids(get("movie/have-not-watched?page=1&limit=50", user = 1)))
        assertFalse(16 in ids(get("search-top-ranking")))
        // Twenty-one tracking calls for movie 16 lift it into the top ranking.
        repeat(21) { post("search-tracking", mapOf("conditions" to emptyMap<String, Any>(), "movieId" to 16)) }
        assertTrue(16 in ids(get("search-top-ranking")))
    }

    @Test
    fun episodeDataDecryptsToTheTokenStreams() {
        // start_position=11 makes the first episode on the page Episode 11.
        val episode = ((get("movie/4/episodes?limit=5&page=1&start_position=11")["data"] as List<Map<String, Any?>>)[0])
        assertEquals("Episode 11", episode["title"])
        val server = (episode["server_data"] as List<Map<String, Any?>>)[0]
        val id = (episode["id"] as Double).toInt()
        val encrypted = get("episode-data/$id?server=0")
        // Decrypting the encrypted data with the episode's origin_data must yield the url-token
        // response for the same episode and server.
        val decrypted = post("episode-data-decrypt", mapOf("data" to StubJson.write(encrypted), "origin_data" to server["origin_data"])).second
        assertEquals(get("url-token/$id?server=0"), decrypted)
        // Any other origin_data makes decryption fail with 400.
        assertEquals(400, post("episode-data-decrypt", mapOf("data" to StubJson.write(encrypted), "origin_data" to "ep1-s1")).first)
    }

    @Test
    fun reviewFiltersAndReactions() {
        val famous = get("reviews?reviewer=2&page=1&limit=20")["data"] as List<Map<String, Map<String, Any?>>>
        // The reviewer=2 filter returns only posts whose reviewer id is 3.
        assertEquals(setOf(3.0), famous.map { it["reviewer"]!!["id"] }.toSet())
        val posts = get("reviews?category=Fantasy&recommend_tag=2&order_by=1&page=1&limit=20")["data"] as List<Map<String, Any?>>
        assertEquals(listOf(2, 1, 8), ids(mapOf("data" to posts.map { it["review_post"] })))
        // reaction_type 3 moves total_love, so sending it twice toggles the love on and off.
        val love = { post("reviews/reaction", mapOf("review_post_id" to 7, "reaction_type" to 3), user = 4).second as Map<*, *> }
        assertEquals(1.0, love()["total_love"])
        assertEquals(0.0, love()["total_love"])
    }

    @Test
    fun coinBonusOncePerMovieAndRemoveAdsOnlyWhenSet() {
        assertEquals(200, post("user/coin-bonus", mapOf("user_id" to 3, "coin_bonus" to 500), user = 2).first)
        // A second bonus to the same user is refused with 409.
        assertEquals(409, post("user/coin-bonus", mapOf("user_id" to 3, "coin_bonus" to 10), user = 2).first)
        assertEquals(70.0, get("user-info?user_id=2")["coins"])
        assertEquals(false, get("user/check-remove-ads", user = 1)["is_remove"])
        server.setRemoveAds(1, true)
        assertEquals(true, get("user/check-remove-ads", user = 1)["is_remove"])
        // A user with remove-ads set gets null ad config, while others still get a map.
        assertNull(get("ad-config", user = 1)["data"])
        assertTrue(get("ad-config", user = 2)["data"] is Map<*, *>)
    }
}
