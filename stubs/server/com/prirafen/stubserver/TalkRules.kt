// Stand-in for the app's backend, for the tests and the start command: comments and reviews of
// seed.json and their rules (paging, likes, reports, reactions, reviewer points and follows).
package com.prirafen.stubserver

import com.prirafen.stubserver.StubJson.int
import com.prirafen.stubserver.StubJson.ints
import com.prirafen.stubserver.StubJson.obj
import com.prirafen.stubserver.StubJson.objs
import com.prirafen.stubserver.StubJson.str

class TalkRules(private val store: StubStore, private val movies: MovieRules, seed: Map<String, Any?>) {

    private class Comment(
        val id: Long, val movieId: Int, val userId: Int, val face: Triple<String?, String?, String?>,
        val text: String, val createdAt: String
    ) {
        val likes = mutableSetOf<Int>()
        val reports = mutableSetOf<Int>()
    }

    private class Review(
        val id: Int, val userId: Int, val movieId: Int, val content: String, val recommendTag: Int,
        val spoilerTag: Int, val rating: Int, val createdAt: String
    ) {
        /** User id to reaction type: 1 dislike, 2 like, 3 love. */
        val reactions = mutableMapOf<Int, Int>()
        val reports = mutableSetOf<Int>()
        fun total(type: Int) = reactions.values.count { it == type }
    }

    private val config = store.config
    private val comments = mutableListOf<Comment>()
    private val reviews = mutableListOf<Review>()

    init {
        for (c in seed.objs("comments")) {
            val comment = Comment(c.int("id")!!.toLong(), c.int("movie_id")!!, c.int("user_id")!!,
                store.face(user(c.int("user_id")!!)), c.str("comment")!!, c.str("created_at")!!)
            comment.likes += c.ints("likes")
            comments += comment
        }
        for (v in seed.objs("reviews")) {
            val review = Review(v.int("id")!!, v.int("user_id")!!, v.int("movie_id")!!, v.str("content")!!,
                v.int("recommend_tag")!!, v.int("spoiler_tag")!!, v.int("review_rating")!!, v.str("created_at")!!)
            v.obj("reactions").forEach { (user, type) -> review.reactions[user.toInt()] = (type as Number).toInt() }
            reviews += review
        }
    }

    private fun user(id: Int) = store.users[id] ?: throw StubError(404, "No user $id")

    // Comments

    /**
     * The three most liked comments first (top 3, 2, 1), then the newest; comments with
     * comment_hide_reports reports are hidden. Likes and reports are the caller's.
     */
    fun comments(r: StubRequest, movieId: Int): Any {
        movies.movie(movieId)
        val u = store.callerOrNull(r)
        val shown = comments.filter { it.movieId == movieId && it.reports.size < (config.int("comment_hide_reports") ?: 3) }
        val tops = shown.filter { it.likes.isNotEmpty() }.sortedByDescending { it.likes.size }.take(3)
        val ordered = tops + (shown - tops.toSet()).sortedByDescending { it.createdAt }
        val limit = r.queryInt("limit") ?: 20
        val (page, rows) = store.paging(r, ordered)
        return mapOf("current_page" to page, "total_page" to (ordered.size + limit - 1) / limit, "comments" to rows.map { c ->
            mapOf(
                "id" to c.id, "user_name" to c.face.first, "avatar_url" to c.face.second, "avatar_frame_url" to c.face.third,
                "comment" to c.text, "created_at" to c.createdAt, "total_like" to c.likes.size,
                "top" to if (c in tops) 3 - tops.indexOf(c) else 0,
                "is_like" to (u != null && u.id in c.likes), "report" to (u != null && u.id in c.reports)
            )
        })
    }

    /** The name, avatar and frame of the request, else the caller's; a caller without a name is refused. */
    fun postComment(r: StubRequest, movieId: Int): Any {
        movies.movie(movieId)
        val u = store.caller(r)
        val text = r.needStr("content")
        if (text.length > 1000) throw StubError(400, "A comment has at most 1000 characters")
        val own = store.face(u)
        val name = r.str("user_name")?.takeIf { it.isNotEmpty() } ?: own.first ?: throw StubError(400, "Set a user name before commenting")
        val c = Comment((comments.maxOfOrNull { it.id } ?: 0) + 1, movieId, u.id,
            Triple(name, r.str("avatar_url") ?: own.second, r.str("avatar_frame_url") ?: own.third), text, store.now())
        comments += c
        return mapOf("id" to c.id, "comment" to c.text, "created_at" to c.createdAt, "total_like" to 0, "is_like" to false)
    }

    private fun comment(id: Long?) = comments.find { it.id == id } ?: throw StubError(404, "No comment $id")

    fun likeComment(r: StubRequest, id: Long?): Any {
        val c = comment(id)
        val u = store.caller(r)
        if (r.bool("is_like") ?: throw StubError(400, "is_like is missing")) c.likes += u.id else c.likes -= u.id
        return store.success()
    }

    fun reportComment(r: StubRequest, id: Long?): Any {
        val c = comment(id)
        val u = store.caller(r)
        if (c.userId == u.id) throw StubError(400, "You can't report your own comment")
        c.reports += u.id
        return store.success()
    }

    // Reviews

    private fun review(id: Int) = reviews.find { it.id == id } ?: throw StubError(404, "No review $id")

    /** Ten points a post, three a love, two a like, minus one a dislike. */
    private fun reviewPoint(userId: Int): Int =
        reviews.filter { it.userId == userId }.sumOf { 10 + 3 * it.total(3) + 2 * it.total(2) - it.total(1) }

    private fun famous(userId: Int) = reviewPoint(userId) >= (config.int("famous_review_point") ?: 100)

    private fun reviewerJson(w: StubStore.User, u: StubStore.User?): Map<String, Any?> {
        val own = reviews.filter { it.userId == w.id }
        val face = store.face(w)
        return mapOf(
            "id" to w.id, "user_name" to face.first, "avatar_url" to face.second, "avatar_frame_url" to face.third,
            "review_point" to reviewPoint(w.id), "total_review_post" to own.size,
            "total_dislike" to own.sumOf { it.total(1) }, "total_like" to own.sumOf { it.total(2) }, "total_love" to own.sumOf { it.total(3) },
            "total_followers" to store.users.values.count { w.id in it.following },
            "famous_tag" to if (famous(w.id)) 1 else 0, "is_following" to (u != null && w.id in u.following)
        )
    }

    /**
     * Filters: category (of the movie), recommend_tag, spoiler_tag, reviewer (0 all, 1 followed by
     * the caller, 2 famous); order_by 0 newest, 1 most reactions. Reviews the caller reported are hidden.
     */
    fun reviews(r: StubRequest): Any {
        val u = store.callerOrNull(r)
        val categories = r.queryNames("category")
        val recommend = r.queryInt("recommend_tag")
        val spoiler = r.queryInt("spoiler_tag")
        val reviewer = r.queryInt("reviewer") ?: 0
        val order = r.queryInt("order_by") ?: 0
        if (reviewer !in 0..2 || order !in 0..1) throw StubError(400, "reviewer is 0 to 2, order_by 0 or 1")
        val found = reviews.filter { p ->
            (u == null || u.id !in p.reports) &&
                (categories == null || movies.movie(p.movieId).categories.any { c -> categories.any { it.equals(c, true) } }) &&
                (recommend == null || p.recommendTag == recommend) && (spoiler == null || p.spoilerTag == spoiler) &&
                when (reviewer) {
                    1 -> u != null && p.userId in u.following
                    2 -> famous(p.userId)
                    else -> true
                }
        }.sortedWith(compareByDescending<Review> { if (order == 1) it.reactions.size else 0 }.thenByDescending { it.createdAt })
        val (page, rows) = store.paging(r, found)
        return mapOf("data" to rows.map { p ->
            mapOf(
                "reviewer" to reviewerJson(user(p.userId), u),
                "review_post" to mapOf(
                    "id" to p.id, "content" to p.content, "recommend_tag" to p.recommendTag, "spoiler_tag" to p.spoilerTag,
                    "review_rating" to p.rating, "total_dislike" to p.total(1), "total_like" to p.total(2),
                    "total_love" to p.total(3), "reaction_type" to (u?.let { p.reactions[it.id] } ?: 0), "created_at" to p.createdAt
                ),
                "movie" to movies.item(movies.movie(p.movieId), u)
            )
        }, "current_page" to page)
    }

    /** Valid when the movie exists and the caller has not reviewed it yet. */
    fun checkMovie(r: StubRequest): Any {
        val m = movies.movies[r.needInt("movie_id")]
            ?: return mapOf("valid" to false, "invalid_message" to "No movie has this link")
        val u = store.callerOrNull(r)
        if (u != null && reviews.any { it.userId == u.id && it.movieId == m.id }) {
            return mapOf("valid" to false, "movie" to movies.item(m, u), "invalid_message" to "You have already reviewed ${m.name}")
        }
        return mapOf("valid" to true, "movie" to movies.item(m, u))
    }

    /** One review per user and movie; posting costs the coin bonus's post_review coins. */
    fun postReview(r: StubRequest): Any {
        val u = store.caller(r)
        val m = movies.movie(r.needInt("movie_id"))
        val content = r.needStr("content")
        val min = config.int("min_review_length") ?: 20
        if (content.length < min) throw StubError(400, "A review has at least $min characters")
        val recommend = r.needInt("recommend_tag")
        val spoiler = r.needInt("spoiler_tag")
        val rating = r.needInt("review_rating")
        if (recommend !in 0..2 || spoiler !in 0..2 || rating !in 1..10) throw StubError(400, "recommend_tag and spoiler_tag are 0 to 2, review_rating 1 to 10")
        if (reviews.any { it.userId == u.id && it.movieId == m.id }) throw StubError(409, "You have already reviewed ${m.name}")
        val cost = config.obj("coin_bonus").int("post_review") ?: 0
        if (u.coins < cost) throw StubError(400, "Posting a review costs $cost coins")
        reviews += Review((reviews.maxOfOrNull { it.id } ?: 0) + 1, u.id, m.id, content, recommend, spoiler, rating, store.now())
        u.coins -= cost
        return store.success()
    }

    /** reaction_type 0, or the caller's current one, takes the caller's reaction back. */
    fun react(r: StubRequest): Any {
        val p = review(r.needInt("review_post_id"))
        val u = store.caller(r)
        val type = r.needInt("reaction_type")
        if (type !in 0..3) throw StubError(400, "reaction_type is 0 to 3")
        if (type == 0 || p.reactions[u.id] == type) p.reactions.remove(u.id) else p.reactions[u.id] = type
        return mapOf("review_post_id" to p.id, "total_dislike" to p.total(1), "total_like" to p.total(2), "total_love" to p.total(3))
    }

    fun reportReview(r: StubRequest): Any {
        val p = review(r.needInt("review_post_id"))
        val u = store.caller(r)
        if (p.userId == u.id) throw StubError(400, "You can't report your own review")
        p.reports += u.id
        return store.success()
    }

    fun follow(r: StubRequest): Any {
        val u = store.caller(r)
        val reviewer = user(r.needInt("reviewer_id"))
        if (reviewer === u) throw StubError(400, "You can't follow yourself")
        if (r.bool("is_following") ?: throw StubError(400, "is_following is missing")) u.following += reviewer.id else u.following -= reviewer.id
        return store.success()
    }
}
