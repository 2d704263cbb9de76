// Stand-in for the app's backend, for the tests and the start command: the movies of seed.json
// and their rules (lists, search, detail, episodes and their streams, votes, coin bonus) and each
// user's watch history, favourites and play lists.
package com.prirafen.stubserver

import com.prirafen.stubserver.StubJson.int
import com.prirafen.stubserver.StubJson.ints
import com.prirafen.stubserver.StubJson.obj
import com.prirafen.stubserver.StubJson.objs
import com.prirafen.stubserver.StubJson.str
import com.prirafen.stubserver.StubJson.strs
import java.security.MessageDigest
import java.util.Base64

/**
 * All state, including views, votes, histories, favourites and play lists, lives only in this
 * object's maps, so a new instance starts again from the seed. Users are keyed by the id that
 * store.caller or store.callerOrNull returns.
 */
class MovieRules(private val store: StubStore, seed: Map<String, Any?>) {

    /**
     * A seed row without an int id or a name fails at construction, through the !!. A missing type
     * reads as Series, sub_type as Sub, episodes as 1 and video_bonus as 10. views, weekly_views
     * and search_count change as requests count them.
     */
    class Movie(m: Map<String, Any?>) {
        val id = m.int("id")!!
        val name = m.str("name")!!
        val otherName = m.str("other_name")
        val type = m.str("type") ?: "Series"
        val subType = m.str("sub_type") ?: "Sub"
        val status = m.str("status")
        val year = m.int("year")
        val categories = m.strs("categories")
        val description = m.str("description")
        var views = m.int("views") ?: 0
        var weeklyViews = m.int("weekly_views") ?: 0
        var searchCount = m.int("search_count") ?: 0
        val episodes = m.int("episodes") ?: 1
        val introTime = m.int("intro_time")
        val addedAt = m.str("added_at") ?: ""
        val videoBonus = m.int("video_bonus") ?: 10

        /** Device id (or "user-<id>") to its point. */
        val votes = linkedMapOf<String, Int>()
        /**
         * Only the type Movie, in any case, is a movie; any other type is handled as a series of
         * numbered episodes.
         */
        val isMovie get() = type.equals("Movie", true)
    }

    /**
     * id survives updates to the same movie's entry (see postHistory). data is the raw request
     * body or seed row, read field by field in historyJson.
     */
    private class History(val id: Int, val data: Map<String, Any?>, val updatedAt: Long)
    /**
     * A null playListId is the plain favourite. One movie may have several entries, one per play
     * list plus the plain one.
     */
    private class Favorite(val movieId: Int, val playListId: Int?, val addedAt: Long)
    private class PlayList(val id: Int, val name: String)

    private val config = store.config
    private val categories = seed.objs("categories")
    private val servers = config.objs("episode_servers")
    /**
     * The linked map keeps seed order, and the stable sorts below fall back to that order on ties.
     */
    val movies: Map<Int, Movie> = seed.objs("movies").map { Movie(it) }.associateByTo(linkedMapOf()) { it.id }
    private val histories = mutableMapOf<Int, MutableMap<Int, History>>()
    private val favorites = mutableMapOf<Int, MutableList<Favorite>>()
    private val playLists = mutableMapOf<Int, MutableList<PlayList>>()
    /**
     * One counter gives ids to both play lists and histories, so no two of them share an id.
     */
    private var nextId = 1
    private var clock = 0L

    init {
        // Seed points are keyed seed-0, seed-1 and so on, so they count like device votes. A later
        // vote sent with one of those keys as device_id replaces that point.
        for (m in seed.objs("movies")) m.ints("votes").forEachIndexed { i, p -> movies[m.int("id")]!!.votes["seed-$i"] = p }
        // Each seed play list gets the next id, and each movie it names becomes a favourite entry
        // tied to that list.
        for (p in seed.objs("play_lists")) {
            val list = PlayList(nextId++, p.str("name")!!)
            playLists.getOrPut(p.int("user_id")!!) { mutableListOf() } += list
            p.ints("movies").forEach { favorites.getOrPut(p.int("user_id")!!) { mutableListOf() } += Favorite(it, list.id, tick()) }
        }
        for (f in seed.objs("favorites")) favorites.getOrPut(f.int("user_id")!!) { mutableListOf() } += Favorite(f.int("movie_id")!!, null, tick())
        for (h in seed.objs("histories")) {
            // The whole seed row becomes the history data. A second row for the same user and
            // movie replaces the first and takes a new id.
            histories.getOrPut(h.int("user_id")!!) { linkedMapOf() }[h.int("movie_id")!!] = History(nextId++, h, tick())
        }
    }

    /** Time order of the store's own events: the wall clock, strictly increasing. */
    private fun tick(): Long {
        // Two calls in the same millisecond, say at 1000, give 1000 and then 1001. If the clock
        // has run ahead of the wall time, it keeps counting from its own last value.
        clock = maxOf(clock + 1, System.currentTimeMillis())
        return clock
    }

    fun movie(id: Int): Movie = movies[id] ?: throw StubError(404, "No movie $id")

    /** The average point (1 to 10) of the votes, one decimal. */
    fun rate(m: Movie): Float = if (m.votes.isEmpty()) 0f else Math.round(m.votes.values.average() * 10) / 10f

    /**
     * rate averages all points, then rounds to one decimal: votes 7, 8 and 8 average 7.666, which
     * times 10 rounds to 77, giving 7.7. A movie with no votes rates 0. byRate breaks equal rates
     * by views.
     */
    private fun byRate(list: Collection<Movie>) = list.sortedWith(compareByDescending<Movie> { rate(it) }.thenByDescending { it.views })

    private fun thumbnail(m: Movie) = store.url("/media/images/movie-${m.id}.png")

    /**
     * is_top10 ranks every movie again for each item it builds. is_have_new_episode is true when
     * the saved current_episode (0 if absent) is below the episode count, so a history on episode
     * 3 of 12 gives true. download_url is set only for movies, and points at episode 1.
     */
    fun item(m: Movie, u: StubStore.User?, playListId: Int? = null): Map<String, Any?> {
        val h = u?.let { histories[it.id]?.get(m.id) }
        return mapOf(
            "id" to m.id, "movie_name" to m.name, "thumbnail" to thumbnail(m), "description" to m.description,
            "year_released" to m.year, "latest_episode" to if (m.isMovie) "Full" else "${m.episodes}",
            "is_top10" to (m in byRate(movies.values).take(10)),
            "is_have_new_episode" to (h != null && (h.data.int("current_episode") ?: 0) < m.episodes),
            "is_favorite" to (u != null && favorites[u.id].orEmpty().any { it.movieId == m.id }),
            "is_movie" to m.isMovie, "categories" to m.categories, "sub_type" to m.subType,
            "history_id" to h?.id, "history_data" to h?.let { historyJson(m, it) }, "play_list_id" to playListId,
            "download_url" to if (m.isMovie) download(episodeId(m, 1)) else null
        )
    }

    /**
     * If list_labels has no entry for the kind, the kind name itself is the label.
     */
    private fun label(kind: String) = config.obj("list_labels").str(kind) ?: kind

    /**
     * store.paging picks the page number and that page's rows from the full sorted list.
     */
    private fun moviePage(r: StubRequest, kind: String, list: List<Movie>, u: StubStore.User?, label: String? = label(kind)): Any {
        val (page, rows) = store.paging(r, list)
        return mapOf("data" to rows.map { item(it, u) }, "current_page" to page, "label" to label)
    }

    /** type is a movie type (Movie, Series) or sub type (Sub, Dub); "All" or none lifts a filter. */
    private fun filtered(r: StubRequest): List<Movie> {
        // A type matches either the type or the sub type, in any case, so type=Dub keeps dubbed
        // movies and series alike. The value All, in any case, keeps everything.
        val type = r.query("type")?.takeUnless { it.equals("All", true) }
        // With categories asked, a movie passes if any of its categories equals any asked one,
        // ignoring case; with none asked (null), every movie passes.
        val categories = r.queryNames("category")
        return movies.values.filter { m ->
            (type == null || m.type.equals(type, true) || m.subType.equals(type, true)) &&
                (categories == null || m.categories.any { c -> categories.any { it.equals(c, true) } })
        }
    }

    /** The home lists, each filtered by type and category and paged by page and limit; a list of one category is labelled with its title. */
    fun list(r: StubRequest, kind: String): Any {
        // An anonymous caller still gets a list; the caller only changes the per-item flags and
        // the default list.
        val u = store.callerOrNull(r)
        val all = filtered(r)
        // Any other kind gives the movies the caller has no history for, newest first. added_at is
        // compared as text, so it orders by time only for a fixed-width format such as ISO dates.
        // In recent-release, a missing year counts as 0 and sorts last.
        val sorted = when (kind) {
            "popular" -> all.sortedByDescending { it.views }
            "weekly-ranking" -> all.sortedByDescending { it.weeklyViews }
            "top-ranking" -> byRate(all)
            "recent-release" -> all.sortedWith(compareByDescending<Movie> { it.year ?: 0 }.thenByDescending { it.addedAt })
            "recent-added-episode" -> all.filter { !it.isMovie }.sortedByDescending { it.addedAt }
            else -> all.filter { u == null || histories[u.id]?.containsKey(it.id) != true }.sortedByDescending { it.addedAt }
        }
        // The title applies only when exactly one category is asked. It uses the seed's spelling
        // of a case-insensitive match, else the asked name as sent.
        val category = r.queryNames("category")?.singleOrNull()
        val title = category?.let { c -> categories.firstNotNullOfOrNull { it.str("title")?.takeIf { t -> t.equals(c, true) } } ?: c }
        return moviePage(r, kind, sorted, u, title ?: label(kind))
    }

    /** Unseen movies (not watched, not favourite) sharing the most categories with the caller's seen ones. */
    fun recommend(r: StubRequest): Any {
        // Without a caller, seen is empty, every score is 0, and the picks are just the rating
        // order.
        val u = store.callerOrNull(r)
        // History keys plus favourite ids make a set, so a movie both watched and favoured counts
        // once.
        val seen = u?.let { histories[it.id].orEmpty().keys + favorites[it.id].orEmpty().map { f -> f.movieId } }.orEmpty()
        val liked = seen.flatMap { movies[it]?.categories.orEmpty() }.groupingBy { it }.eachCount()
        // A candidate scores the sum of liked counts over its categories, and the earlier rate
        // sort breaks ties. Example: seen movies tagged [Action, Comedy] and [Action] give Action
        // 2 and Comedy 1, so an unseen [Action, Comedy] movie scores 3.
        val picks = byRate(movies.values.filter { it.id !in seen }).sortedByDescending { m -> m.categories.sumOf { liked[it] ?: 0 } }
        return mapOf("data" to picks.take(10).map { item(it, u) }, "current_page" to 1, "label" to label("recommend"))
    }

    fun suggestion(r: StubRequest, id: Int): Any {
        val m = movie(id)
        val u = store.callerOrNull(r)
        // Unlike filtered, categories match here only with the exact same spelling and case.
        val shared = { o: Movie -> o.categories.count { it in m.categories } }
        // The movie itself is left out by identity, and a movie sharing no category is never
        // suggested.
        val picks = byRate(movies.values.filter { it !== m && shared(it) > 0 }).sortedByDescending(shared)
        return mapOf("data" to picks.take(10).map { item(it, u) }, "current_page" to 1, "label" to label("suggestion"))
    }

    /** Every word of key_word in the name or other name, with category and year filters. */
    fun search(r: StubRequest): Any {
        // key_word is lowercased and split on spaces, and every word must occur somewhere in the
        // name plus the other name. An empty key_word matches every movie the other filters keep.
        val words = (r.query("key_word") ?: "").lowercase().split(' ').filter { it.isNotBlank() }
        val year = r.queryInt("year")
        // Names that start with the first word come first, then the most searched. For key_word
        // one piece, One Piece Film ranks above The One Piece Story, since only the first starts
        // with one.
        val found = filtered(r).filter { m ->
            val names = (m.name + " " + (m.otherName ?: "")).lowercase()
            (year == null || m.year == year) && words.all { names.contains(it) }
        }.sortedWith(compareByDescending<Movie> { words.isNotEmpty() && it.name.lowercase().startsWith(words[0]) }.thenByDescending { it.searchCount })
        return moviePage(r, "search", found, store.callerOrNull(r))
    }

    /**
     * This list ignores every filter and is always page 1.
     */
    fun searchTopRanking(r: StubRequest): Any = mapOf(
        "data" to movies.values.sortedByDescending { it.searchCount }.take(10).map { item(it, store.callerOrNull(r)) },
        "current_page" to 1, "label" to label("search")
    )

    /** A search that led to a movie counts for the movie's search ranking. */
    fun track(r: StubRequest): Any {
        (r.int("movie_id") ?: r.int("movieId"))?.let { movie(it).searchCount++ }
        // movie_id is read first, then movieId. An unknown id gives 404; with neither present
        // nothing is counted, yet the call still succeeds.
        return store.success()
    }

    /**
     * Only categories that some movie uses, compared without case, are listed, and each carries
     * only its title.
     */
    fun categories(): Any = mapOf("data" to categories.filter { c ->
        movies.values.any { m -> m.categories.any { it.equals(c.str("title"), true) } }
    }.map { mapOf("title" to it.str("title")) })

    /** Each view counts for the popular and weekly lists. */
    fun detail(r: StubRequest, id: Int): Any {
        // The counts rise on every call, anonymous or not, before the response is built. views
        // also breaks ties in the rating order.
        val m = movie(id)
        val u = store.callerOrNull(r)
        m.views++
        m.weeklyViews++
        val h = u?.let { histories[it.id]?.get(m.id) }
        return mapOf(
            "id" to m.id, "movie_name" to m.name, "other_name" to m.otherName, "thumbnail" to thumbnail(m),
            "plot_summary" to m.description, "movie_type" to m.type, "sub_type" to m.subType, "status" to m.status,
            "year_released" to m.year, "categories" to m.categories, "view_count" to m.views, "rate" to rate(m),
            "is_favorite" to (u != null && favorites[u.id].orEmpty().any { it.movieId == m.id }),
            "video_bonus" to m.videoBonus, "history_data" to h?.let { historyJson(m, it) }
        )
    }

    // Episodes and their streams

    private fun episodeId(m: Movie, number: Int) = m.id * 10000 + number

    /**
     * This reverses episodeId: 120003 is movie 12, episode 3. An episode number of 0, or one past
     * the movie's count, gives 404. Since episodeId multiplies by 10000, episode numbers stay
     * below 10000.
     */
    private fun episodeOf(id: Int): Pair<Movie, Int> =
        movies[id / 10000]?.takeIf { id % 10000 in 1..it.episodes }?.let { it to id % 10000 } ?: throw StubError(404, "No episode $id")

    /**
     * Example: episode 120003 on server 1 has the origin ep120003-s1. That origin also seeds the
     * key in xor.
     */
    private fun origin(episode: Int, server: Int) = "ep$episode-s$server"

    /**
     * A url_token server's url gives the streams (url-token), or with switch_episode_server 3 the
     * same encoded (episode-data, reversed by episode-data-decrypt); anime_url is always url-token.
     * An iframe server's url is the episode's web player page.
     */
    private fun serverData(episode: Int): List<Map<String, Any?>> = servers.mapIndexed { i, s ->
        val token = s.str("type_server").equals("url_token", true)
        // A server's index in episode_servers is its server number in every url. type_server is
        // compared without case. A server that is neither iframe nor url_token gets an index.m3u8
        // url, while download links always use server 0 and the first quality.
        val plain = store.url("/api/url-token/$episode?server=$i")
        mapOf(
            "title" to s.str("title"), "type_server" to s.str("type_server"),
            "url" to when {
                s.str("type_server").equals("iframe", true) -> store.url("/pages/player-$episode-$i.html")
                !token -> store.url("/media/stream/$episode/$i/index.m3u8")
                config.int("switch_episode_server") == 3 -> store.url("/api/episode-data/$episode?server=$i")
                else -> plain
            },
            "anime_url" to if (token) plain else null, "origin_data" to origin(episode, i)
        )
    }

    /** The file an episode downloads as: its first quality on the first server. */
    private fun download(episode: Int) = store.url("/media/stream/$episode/0/${config.strs("qualities").first()}.mp4")

    /**
     * /media/stream/<episode>/<server>/<name>.mp4: the episode's video stands in as a WAV of A-law
     * silence at 100 samples a second, 24 minutes long (a movie: 100 minutes). HLS playlists are
     * not served.
     */
    fun stream(path: List<String>): StubStore.Media {
        // The path is episode, server and file name. The file name may be any name ending in .mp4,
        // since it is not checked against the qualities.
        val (m, _) = episodeOf(path.getOrNull(0)?.toIntOrNull() ?: -1)
        if ((path.getOrNull(1)?.toIntOrNull() ?: -1) !in servers.indices || path.size != 3 || !path[2].endsWith(".mp4")) {
            throw StubError(404, "No such stream")
        }
        // A series episode gets 24 × 60 × 100 = 144000 one-byte samples, and a movie gets 600000.
        // So the data size equals the sample count, and the RIFF size is 36 more.
        val samples = (if (m.isMovie) 100 else 24) * 60 * 100
        // These are the standard 44-byte WAV header fields: format 6 (A-law), one channel, 100
        // samples and 100 bytes a second, one-byte blocks of 8 bits.
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(6).putShort(1).putInt(100).putInt(100).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(samples)
        return StubStore.Media("audio/wav", header.array() + ByteArray(samples) { 0xD5.toByte() })
    }

    /** limit episodes from start_position (1-based) when given, else page page; total_items counts all. */
    fun episodes(r: StubRequest, id: Int): Any {
        val m = movie(id)
        val limit = r.queryInt("limit") ?: 50
        val start = r.queryInt("start_position")
        if (limit < 1 || start != null && start < 1) throw StubError(400, "limit and start_position start at 1")
        // Without start_position, only the page number of store.paging is used, and the empty list
        // stands for no rows. Page 3 with limit 50 starts at index 100.
        val from = if (start != null) start - 1 else store.paging(r, emptyList<Int>()).first.let { (it - 1) * limit }
        // The end is capped at the episode count in Long, so a huge limit cannot overflow. For 120
        // episodes on page 3 with limit 50, indices 100 to 119 give episodes 101 to 120. A start
        // past the end gives an empty list.
        val data = (from until minOf(from.toLong() + limit, m.episodes.toLong()).toInt()).map { n ->
            mapOf(
                "id" to episodeId(m, n + 1), "title" to if (m.isMovie) "Full" else "Episode ${n + 1}",
                "intro_time" to m.introTime, "server_data" to serverData(episodeId(m, n + 1)),
                "download_page_url" to download(episodeId(m, n + 1))
            )
        }
        // With start_position 30 and limit 50, from is 29 and current_page is 29 / 50 + 1 = 1.
        return mapOf("data" to data, "user_agent" to config.str("user_agent"), "current_page" to from / limit + 1, "total_items" to m.episodes)
    }

    fun urlToken(r: StubRequest, episode: Int): Map<String, Any?> {
        // This is called only for its 404 on an unknown episode.
        episodeOf(episode)
        val server = r.queryInt("server") ?: 0
        if (server !in servers.indices) throw StubError(404, "No server $server")
        return mapOf(
            "source" to config.strs("qualities").map { mapOf("label" to it, "file" to store.url("/media/stream/$episode/$server/$it.mp4")) },
            "source_bk" to listOf(mapOf("label" to "auto", "file" to store.url("/media/stream/$episode/$server/index.m3u8")))
        )
    }

    /** The key of an origin_data: SHA-256 of the seed's secret and the origin. */
    private fun xor(bytes: ByteArray, origin: String): ByteArray {
        // The key is 32 bytes and repeats, so byte 40 uses key byte 8. The same call encodes and
        // decodes. A different origin, for example a different server, gives a different key and
        // garbled bytes.
        val key = MessageDigest.getInstance("SHA-256").digest((config.str("decrypt_secret") + origin).toByteArray())
        return ByteArray(bytes.size) { (bytes[it].toInt() xor key[it % key.size].toInt()).toByte() }
    }

    fun episodeData(r: StubRequest, episode: Int): Any {
        val plain = StubJson.write(urlToken(r, episode)).toByteArray()
        // urlToken and the origin both default to server 0, so the encoded data and its origin
        // always name the same server.
        return mapOf("data" to Base64.getEncoder().encodeToString(xor(plain, origin(episode, r.queryInt("server") ?: 0))))
    }

    /** data is the episode-data object as text (or its data value); origin_data the server's origin. */
    fun decrypt(r: StubRequest): Any {
        // data may be the whole episode-data response as text or just its data value. If the text
        // does not parse, or has no data field, the raw text is decoded as is.
        val data = r.needStr("data")
        val encoded = try {
            (StubJson.read(data) as? Map<*, *>)?.get("data")?.toString()
        } catch (e: Exception) {
            null
        } ?: data
        // needStr's own StubError for a missing origin_data passes through unchanged. Bad Base64,
        // a wrong origin that yields text that is not JSON, and a null result all become the 400.
        return try {
            StubJson.read(String(xor(Base64.getDecoder().decode(encoded), r.needStr("origin_data"))))!!
        } catch (e: StubError) {
            throw e
        } catch (e: Exception) {
            throw StubError(400, "The data does not decode with this origin_data")
        }
    }

    fun episodeServerConfig(): Any = mapOf("switch_episode_server" to config.int("switch_episode_server"))

    fun streamConfig(): Any = config.obj("stream_config")

    // Watch history

    private fun historyJson(m: Movie, h: History): Map<String, Any?> {
        // A stored episode_id wins; otherwise one is rebuilt from current_episode, and with
        // neither there are no servers.
        val d = h.data
        val episode = d.int("episode_id") ?: d.int("current_episode")?.let { episodeId(m, it) }
        val servers = episode?.let { serverData(it) }
        // Times are clamped into Int range: 5000000000 becomes 2147483647, and -3 becomes 0. A
        // field that is not a number gives null.
        val time = { key: String -> (d[key] as? Number)?.toLong()?.coerceIn(0, Int.MAX_VALUE.toLong())?.toInt() }
        // A client-sent episode_play_url comes back as a one-item list titled with
        // last_episode_watched; otherwise the episode's server list is used.
        return mapOf(
            "episode_id" to episode, "last_episode_watched" to d.str("last_episode_watched"),
            "current_episode" to d.int("current_episode"), "total_episode" to (d.int("total_episode") ?: m.episodes),
            "last_time_watched" to time("last_time_watched"), "episode_total_time" to time("episode_total_time"),
            "updated_at" to h.updatedAt,
            "episode_play_url" to (d.str("episode_play_url")?.let { listOf(mapOf("title" to d.str("last_episode_watched"), "url" to it)) } ?: servers),
            "server_data" to servers
        )
    }

    fun postHistory(r: StubRequest, id: Int): Any {
        val m = movie(id)
        // A caller is needed, unlike the read calls, which use callerOrNull.
        val u = store.caller(r)
        val episode = r.int("current_episode")
        if (episode != null && episode !in 1..m.episodes) throw StubError(400, "No episode $episode in ${m.name}")
        if (((r.json["last_time_watched"] as? Number)?.toLong() ?: 0) < 0) throw StubError(400, "last_time_watched is negative")
        val list = histories.getOrPut(u.id) { linkedMapOf() }
        // The whole body replaces the old data, so fields not sent again are lost. The entry keeps
        // its id and gets a fresh updatedAt, which moves it to the front of histories.
        list[m.id] = History(list[m.id]?.id ?: nextId++, r.json, tick())
        return store.success()
    }

    fun history(r: StubRequest, id: Int): Any {
        val m = movie(id)
        // An anonymous caller, or a movie not watched, gives a null history_data.
        val h = store.callerOrNull(r)?.let { histories[it.id]?.get(m.id) }
        return mapOf("movie_id" to m.id, "movie_type" to m.type, "history_data" to h?.let { historyJson(m, it) })
    }

    fun deleteHistory(r: StubRequest, id: Int): Any {
        // An unknown movie gives 404 before the history is checked.
        movie(id)
        histories[store.caller(r).id]?.remove(id) ?: throw StubError(404, "Movie $id is not in the history")
        return store.success()
    }

    fun histories(r: StubRequest): Any {
        val u = store.callerOrNull(r)
        // The newest update comes first, and a history entry whose movie is not in the seed is
        // dropped.
        val list = u?.let { histories[it.id]?.entries?.sortedByDescending { e -> e.value.updatedAt } }.orEmpty()
        return moviePage(r, "histories", list.mapNotNull { movies[it.key] }, u)
    }

    // Favourites and play lists

    /** play_list_id null: the plain favourite (on) or every entry of the movie (off). */
    fun favorite(r: StubRequest, id: Int): Any {
        val m = movie(id)
        val u = store.caller(r)
        // A missing is_favorite is a 400. A play list must belong to the caller, else 404.
        val on = r.bool("is_favorite") ?: throw StubError(400, "is_favorite is missing")
        val playList = r.int("play_list_id")
        if (playList != null && playLists[u.id].orEmpty().none { it.id == playList }) throw StubError(404, "No play list $playList")
        val list = favorites.getOrPut(u.id) { mutableListOf() }
        // Turning off with a list removes only that list's entry. Turning on never adds a second
        // entry for the same movie and list.
        if (!on) list.removeAll { it.movieId == m.id && (playList == null || it.playListId == playList) }
        else if (list.none { it.movieId == m.id && it.playListId == playList }) list += Favorite(m.id, playList, tick())
        return store.success()
    }

    /** Newest first; without play_list_id each favourite movie once. */
    fun favoriteMovies(r: StubRequest): Any {
        // An anonymous caller reads favorites[null], which is empty.
        val u = store.callerOrNull(r)
        val playList = r.queryInt("play_list_id")
        // distinctBy after the newest-first sort keeps each movie's newest entry, and that entry's
        // play list id is reported. total_items counts movies after that merge.
        val entries = favorites[u?.id].orEmpty().filter { playList == null || it.playListId == playList }
            .sortedByDescending { it.addedAt }.distinctBy { it.movieId }
        val (page, rows) = store.paging(r, entries)
        return mapOf("data" to rows.map { item(movie(it.movieId), u, it.playListId) }, "current_page" to page, "total_items" to entries.size)
    }

    fun favoriteMovieIds(r: StubRequest): Any = favorites[store.callerOrNull(r)?.id].orEmpty().map { it.movieId }.distinct()

    /** The categories of the caller's favourites, the most frequent first. */
    fun favoriteCategories(r: StubRequest): Any {
        // Each favourite movie counts once, and its categories are counted in lower case. A
        // category missing from the seed list never appears, and equal counts keep seed order.
        val counts = favorites[store.callerOrNull(r)?.id].orEmpty().map { it.movieId }.distinct()
            .flatMap { movie(it).categories }.groupingBy { it.lowercase() }.eachCount()
        return categories.filter { (counts[it.str("title")?.lowercase()] ?: 0) > 0 }
            .sortedByDescending { counts[it.str("title")?.lowercase()] }
            .map { mapOf("id" to it.int("id"), "title" to it.str("title")) }
    }

    private fun playListJson(userId: Int?): Any = playLists[userId].orEmpty().map { mapOf("id" to it.id, "play_list_name" to it.name) }

    fun playLists(r: StubRequest): Any = playListJson(store.callerOrNull(r)?.id)

    fun createPlayList(r: StubRequest): Any {
        val u = store.caller(r)
        val name = r.needStr("play_list_name")
        // The empty list is stored even when the checks below reject the name; it holds no play
        // lists.
        val lists = playLists.getOrPut(u.id) { mutableListOf() }
        if (name.length > 40) throw StubError(400, "A play list name has at most 40 characters")
        // Names are unique per user without regard to case: adding Action when action exists gives
        // 409. The reply is all of the caller's lists.
        if (lists.any { it.name.equals(name, true) }) throw StubError(409, "There is already a play list $name")
        lists += PlayList(nextId++, name)
        return playListJson(u.id)
    }

    /** Its favourites go with it. */
    fun deletePlayList(r: StubRequest): Any {
        val u = store.caller(r)
        val id = r.needInt("play_list_id")
        // This is true only if a list was removed, so an unknown id, or a user with no lists,
        // gives 404.
        if (playLists[u.id]?.removeAll { it.id == id } != true) throw StubError(404, "No play list $id")
        // Entries of that list go, but a plain favourite of the same movie stays.
        favorites[u.id]?.removeAll { it.playListId == id }
        return playListJson(u.id)
    }

    // Votes and coins

    /** One vote per device (or user, without device_id) and movie; a new vote replaces the old one. */
    fun vote(r: StubRequest, id: Int): Any {
        val m = movie(id)
        val point = r.needInt("point")
        if (point !in 1..10) throw StubError(400, "point is 1 to 10")
        // The elvis operator calls store.caller only when device_id is missing or empty, so a
        // device vote needs no caller. Replacing a key keeps its place in the linked map and only
        // changes the point.
        m.votes[r.str("device_id")?.takeIf { it.isNotEmpty() } ?: "user-${store.caller(r).id}"] = point
        return store.success()
    }

    /**
     * The watch bonus. The app's one caller puts the watched movie's id in user_id: the caller gets
     * coin_bonus coins, at most the movie's video_bonus, once per movie.
     */
    fun claimCoinBonus(r: StubRequest): Any {
        val u = store.caller(r)
        val m = movie(r.needInt("user_id"))
        val asked = r.needInt("coin_bonus")
        // The movie is checked before the amount, so an unknown id gives 404 even with a bad
        // coin_bonus.
        if (asked < 1) throw StubError(400, "coin_bonus is at least 1")
        // The claim is recorded only after every check passes, and a second claim for the same
        // movie gives 409 without coins.
        if (!u.claimedBonus.add(m.id)) throw StubError(409, "The bonus of ${m.name} is already claimed")
        // The asked amount is capped by the movie's bonus: asking 25 of a movie whose video_bonus
        // is 10 adds 10.
        u.coins += minOf(asked, m.videoBonus)
        return store.success()
    }
}
