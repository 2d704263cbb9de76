// Stand-in for the app's backend, for the tests and the start command: an HTTP server on the
// loopback address answering every endpoint of the app's ApiService under /api/ (the base URL of
// settings.xml), the IP geolocation under /json/, the files it hands out under /media/ and the
// profile's and the web player's pages under /pages/, from an in-memory store seeded from seed.json.
package com.prirafen.stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer(private val port: Int = 8080, seedFile: File = File("stubs/server/seed.json")) {

    @Suppress("UNCHECKED_CAST")
    private val seed = StubJson.read(seedFile.readText()) as Map<String, Any?>
    /** The in-memory store, for tests that check what the app's requests left on the server. */
    val store = StubStore(seed) { baseUrl }
    /** The movies and their rules, for tests that check what the app's requests changed. */
    val movies = MovieRules(store, seed)
    private val talk = TalkRules(store, movies, seed)
    private var server: HttpServer? = null

    /** http://127.0.0.1:<port>, with the port the server listens on once started (port 0 picks a free one). */
    val baseUrl: String
        get() = "http://127.0.0.1:" + (server?.address?.port ?: port)

    fun start(): StubServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** For tests: whether the user bought ad removal, which check-remove-ads and ad-config then follow. */
    fun setRemoveAds(userId: Int, removed: Boolean) = synchronized(store) { store.setRemoveAds(userId, removed) }

    private fun handle(exchange: HttpExchange) {
        val json = "application/json; charset=utf-8"
        val (status, type, body) = try {
            val uri = exchange.requestURI
            val request = StubRequest(
                exchange.requestMethod.uppercase(),
                uri.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") },
                uri.rawQuery,
                exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") },
                exchange.requestBody.readBytes(),
                exchange.remoteAddress.address.hostAddress
            )
            when (val reply = synchronized(store) { route(request) }) {
                is StubStore.Media -> Triple(200, reply.type, reply.bytes)
                else -> Triple(200, json, StubJson.write(reply).toByteArray())
            }
        } catch (e: StubError) {
            Triple(e.status, json, StubJson.write(mapOf("error_code" to e.status, "message" to e.message)).toByteArray())
        } catch (e: Exception) {
            Triple(500, json, StubJson.write(mapOf("error_code" to 500, "message" to e.toString())).toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** Numeric path segments are matched as {id}; the first of them is the id the rule gets. */
    private fun route(r: StubRequest): Any {
        when (r.path.firstOrNull()) {
            "json" -> return store.geolocation(r, r.path.getOrNull(1) ?: r.remoteAddress)
            "media" -> return if (r.path.getOrNull(1) == "stream") movies.stream(r.path.drop(2)) else store.media(r.path.drop(1))
            "pages" -> return store.page(r.path.drop(1))
            "api" -> store.checkAuth(r)
            else -> throw StubError(404, "No such endpoint")
        }
        val path = r.path.drop(1)
        val longId = path.firstNotNullOfOrNull { it.toLongOrNull() }
        val id = longId?.takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }?.toInt() ?: -1
        return when (val key = r.method + " " + path.joinToString("/") { if (it.toLongOrNull() != null) "{id}" else it }) {
            "GET app-config" -> store.appConfig(r)
            "GET coin-bonus" -> store.coinConfig()
            "GET app-notice" -> store.appNotice(r)
            "GET country-restriction" -> store.countryRestriction(r)
            "GET ad-config" -> store.adConfig(r)
            "POST user/login" -> store.login(r)
            "GET user-info" -> store.userInfo(r)
            "POST user/fcm-token" -> store.fcmToken(r)
            "GET user/favorite-movies" -> movies.favoriteMovieIds(r)
            "GET user/verify" -> store.verify(r)
            "POST user/register" -> store.register(r)
            "POST user/change-password" -> store.changePassword(r)
            "POST user/forgot-password" -> store.forgotPassword(r)
            "POST user/update" -> store.updateProfile(r)
            "POST user/coin-bonus" -> movies.claimCoinBonus(r)
            "GET user/check-remove-ads" -> store.removeAds(r)
            "GET user/favorite-categories" -> movies.favoriteCategories(r)
            "POST user/set-name" -> store.setName(r)
            "GET user/favorites" -> movies.favoriteMovies(r)
            "GET user/play-list" -> movies.playLists(r)
            "POST user/play-list" -> movies.createPlayList(r)
            "DELETE user/play-list" -> movies.deletePlayList(r)
            "GET search" -> movies.search(r)
            "GET movie/categories" -> movies.categories()
            "GET movie/popular", "GET movie/recent-added-episode", "GET movie/top-ranking", "GET movie/weekly-ranking",
            "GET movie/have-not-watched", "GET movie/recent-release" -> movies.list(r, path[1])
            "GET movie/recommend" -> movies.recommend(r)
            "GET movie/{id}" -> movies.detail(r, id)
            "DELETE movie/{id}/history" -> movies.deleteHistory(r, id)
            "GET movie/{id}/episodes" -> movies.episodes(r, id)
            "GET movie/{id}/history" -> movies.history(r, id)
            "POST movie/{id}/favorite" -> movies.favorite(r, id)
            "POST movie/{id}/history" -> movies.postHistory(r, id)
            "GET movie/histories" -> movies.histories(r)
            "GET movie/{id}/suggestion" -> movies.suggestion(r, id)
            "POST movie/{id}/vote" -> movies.vote(r, id)
            "GET reviews" -> talk.reviews(r)
            "POST reviews/check-movie" -> talk.checkMovie(r)
            "POST reviews/report" -> talk.reportReview(r)
            "POST reviews/post" -> talk.postReview(r)
            "POST reviews/reaction" -> talk.react(r)
            "POST reviews/follow-reviewer" -> talk.follow(r)
            "GET movie/{id}/comments" -> talk.comments(r, id)
            "POST movie/{id}/comment" -> talk.postComment(r, id)
            "POST comment/{id}/like" -> talk.likeComment(r, longId)
            "POST comment/{id}/report" -> talk.reportComment(r, longId)
            "POST search-tracking" -> movies.track(r)
            "GET search-top-ranking" -> movies.searchTopRanking(r)
            "GET url-token/{id}" -> movies.urlToken(r, id)
            "GET episode-data/{id}" -> movies.episodeData(r, id)
            "POST episode-data-decrypt" -> movies.decrypt(r)
            "GET episode-server-config" -> movies.episodeServerConfig()
            "GET stream-config" -> movies.streamConfig()
            "GET shop/avatars" -> store.shopAvatars(r)
            "POST shop/user/select-avatar" -> store.selectAvatar(r)
            "POST shop/user/buy-avatar-frame" -> store.buyFrame(r)
            "GET shop/avatar-frames" -> store.frames(r)
            "POST shop/user/select-avatar-frame" -> store.selectFrame(r)
            "POST shop/user/upload-avatar" -> store.uploadAvatar(r)
            else -> throw StubError(404, "No such endpoint: $key")
        }
    }

    companion object {
        /** Arguments: [port (8080)] [seed file (stubs/server/seed.json)]. Runs until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer(args.getOrNull(0)?.toInt() ?: 8080, File(args.getOrNull(1) ?: "stubs/server/seed.json")).start()
            println("Stand-in API server at ${server.baseUrl}/api/")
        }
    }
}
