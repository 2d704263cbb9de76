// Stand-in for the app's backend, for the tests and the start command: the in-memory store loaded
// from seed.json, with the rules for users, coins, the shop and the app's settings.
package com.prirafen.stubserver

import com.prirafen.stubserver.StubJson.bool
import com.prirafen.stubserver.StubJson.int
import com.prirafen.stubserver.StubJson.ints
import com.prirafen.stubserver.StubJson.obj
import com.prirafen.stubserver.StubJson.objs
import com.prirafen.stubserver.StubJson.str
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.imageio.ImageIO

class StubStore(seed: Map<String, Any?>, private val base: () -> String) {

    class User(val id: Int) {
        var accountName: String? = null
        var email: String? = null
        var password: String? = null
        var userName: String? = null
        var coins = 0
        var avatarUrl: String? = null
        var frameId: Int? = null
        val frames = mutableSetOf<Int>()
        var verified = 0
        var inviterId: Int? = null
        var fcmToken: String? = null
        var deviceInfo: String? = null
        var removeAds = false
        val claimedBonus = mutableSetOf<Int>()
        val following = mutableSetOf<Int>()
    }

    /** A file the server serves under /media/. */
    class Media(val type: String, val bytes: ByteArray)

    private class Upload(val id: Int, val owner: Int, val media: Media)

    val config = seed.obj("config")
    val users = linkedMapOf<Int, User>()
    private val devices = mutableMapOf<String, Int>()
    private val avatars = seed.objs("avatars")
    private val frames = seed.objs("frames")
    private val uploads = mutableListOf<Upload>()

    init {
        for (s in seed.objs("users")) {
            val u = User(s.int("id")!!)
            u.accountName = s.str("account_name")
            u.email = s.str("email")
            u.password = s.str("password")
            u.userName = s.str("user_name")
            u.coins = s.int("coins") ?: 0
            u.avatarUrl = avatars.find { it.int("id") == s.int("avatar_id") }?.str("url")
            u.frameId = s.int("frame_id")
            u.frames += s.ints("frames")
            u.verified = s.int("verified") ?: 0
            u.inviterId = s.int("inviter_id")
            u.removeAds = s.bool("remove_ads") ?: false
            u.following += s.ints("following")
            s.str("device_id")?.let { devices[it] = u.id }
            users[u.id] = u
        }
    }

    fun url(path: String?): String? = path?.let { if (it.startsWith("/")) base() + it else it }

    fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    fun success(ok: Boolean = true) = mapOf("success" to ok)

    /** page and limit of the query (1 and 20 when absent), and that page of the list. */
    fun <T> paging(r: StubRequest, all: List<T>, defaultLimit: Int = 20): Pair<Int, List<T>> {
        val page = r.queryInt("page") ?: 1
        val limit = r.queryInt("limit") ?: defaultLimit
        if (page < 1 || limit < 1) throw StubError(400, "page and limit start at 1")
        return page to all.drop(((page - 1).toLong() * limit).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()).take(limit)
    }

    fun checkAuth(r: StubRequest) {
        if (r.header("Authorization") != config.str("api_token")) throw StubError(401, "Missing or wrong Authorization header")
    }

    // Users. The caller is the user named by the User-id header ("user-<id>", as the app's
    // interceptor sends it); with user-0 or an unknown id, the user bound to the Device-id header.
    fun callerOrNull(r: StubRequest): User? =
        r.header("User-id")?.removePrefix("user-")?.toIntOrNull()?.let { users[it] }
            ?: r.header("Device-id")?.let { devices[it] }?.let { users[it] }

    /** As callerOrNull, but a device seen for the first time gets a new guest user. */
    fun caller(r: StubRequest): User =
        callerOrNull(r) ?: deviceUser(r.header("Device-id") ?: throw StubError(401, "Unknown user: no User-id or Device-id"))

    private fun deviceUser(device: String): User =
        devices[device]?.let { users[it] } ?: newUser().also { devices[device] = it.id }

    private fun newUser(): User = User((users.keys.maxOrNull() ?: 0) + 1).also { users[it.id] = it }

    private fun frameUrl(u: User): String? = url(frames.find { it.int("id") == u.frameId }?.str("url"))

    fun userJson(u: User): Map<String, Any?> {
        val code = "PF" + u.id.toString(36).uppercase().padStart(5, '0')
        return mapOf(
            "user_id" to u.id, "user_name" to u.userName, "email" to u.email, "coins" to u.coins,
            "avatar_url" to url(u.avatarUrl), "avatar_frame_url" to frameUrl(u), "verified" to u.verified,
            "invite_code" to code, "inviter_id" to u.inviterId, "invite_link_share" to base() + "/invite/" + code
        )
    }

    /** Reviewer and commenter faces: name, avatar and frame. */
    fun face(u: User): Triple<String?, String?, String?> = Triple(u.userName, url(u.avatarUrl), frameUrl(u))

    /**
     * user_id when it names a user, else the guest user of device_id (created on first sight), else
     * the caller. Asking for an account leaves the device with its own guest user.
     */
    fun userInfo(r: StubRequest): Any {
        val user = r.queryInt("user_id")?.let { users[it] } ?: r.query("device_id")?.let { deviceUser(it) } ?: caller(r)
        r.query("device_info")?.let { user.deviceInfo = it }
        return userJson(user)
    }

    private fun checkPassword(password: String): String {
        val min = config.int("min_password_length") ?: 6
        if (password.length < min) throw StubError(400, "The password needs at least $min characters")
        return password
    }

    private fun checkEmail(email: String?, self: User): String? {
        val e = email?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(e)) throw StubError(400, "Not an email address: $e")
        if (users.values.any { it !== self && it.email.equals(e, true) }) throw StubError(409, "The email is already registered")
        return e
    }

    /**
     * account_name is the account name or the email; a wrong password or unknown account gets 401.
     * The device keeps its guest user, which a log out returns to.
     */
    fun login(r: StubRequest): Any {
        val name = r.needStr("account_name")
        val password = r.needStr("password")
        val user = users.values.find { it.password != null && (it.accountName.equals(name, true) || it.email.equals(name, true)) }
        if (user == null || user.password != password) throw StubError(401, "Wrong account name or password")
        return userJson(user)
    }

    /** The caller's guest user becomes the account (keeping coins and lists); an account holder gets a new user. */
    fun register(r: StubRequest): Any {
        val name = r.needStr("account_name")
        val password = checkPassword(r.needStr("password"))
        if (users.values.any { it.accountName.equals(name, true) }) throw StubError(409, "The account name is taken")
        val user = callerOrNull(r)?.takeIf { it.accountName == null } ?: newUser()
        user.email = checkEmail(r.str("email"), user)
        user.accountName = name
        user.password = password
        if (user.userName == null) user.userName = name
        r.header("Device-id")?.let { devices[it] = user.id }
        return userJson(user)
    }

    fun fcmToken(r: StubRequest): Any {
        caller(r).fcmToken = r.needStr("fcm_token")
        return success()
    }

    /** Only an account with an email can be verified. */
    fun verify(r: StubRequest): Any {
        val u = caller(r)
        if (u.accountName != null && u.email != null) u.verified = 1
        return success(u.verified == 1)
    }

    fun changePassword(r: StubRequest): Any {
        val u = caller(r)
        val old = u.password ?: throw StubError(400, "This user has no password: register first")
        if ((r.str("current_password") ?: r.str("old_password")) != old) throw StubError(401, "The current password is wrong")
        u.password = checkPassword(r.needStr("new_password"))
        return success()
    }

    fun forgotPassword(r: StubRequest): Any {
        val email = r.needStr("email")
        if (users.values.none { it.password != null && it.email.equals(email, true) }) throw StubError(404, "No account has this email")
        return success()
    }

    /** password confirms the change for an account; for a guest it sets the account's password. */
    fun updateProfile(r: StubRequest): Any {
        val u = caller(r)
        val name = checkName(r.needStr("user_name"), u)
        val password = r.str("password") ?: ""
        if (u.password != null && password != u.password) throw StubError(401, "Wrong password")
        u.email = checkEmail(r.str("email"), u) ?: u.email
        if (u.password == null && password.isNotEmpty()) {
            u.password = checkPassword(password)
            if (u.accountName == null) u.accountName = name
        }
        u.userName = name
        return success()
    }

    private fun checkName(name: String, self: User): String {
        if (name.length !in 3..30) throw StubError(400, "A user name has 3 to 30 characters")
        if (users.values.any { it !== self && it.userName.equals(name, true) }) throw StubError(409, "The user name is taken")
        return name
    }

    fun setName(r: StubRequest): Any {
        val u = caller(r)
        u.userName = checkName(r.needStr("user_name"), u)
        return userJson(u)
    }

    fun coinConfig(): Any = mapOf("post_review" to config.obj("coin_bonus").int("post_review"))

    fun removeAds(r: StubRequest): Any = mapOf("is_remove" to (callerOrNull(r)?.removeAds ?: false))

    fun setRemoveAds(userId: Int, removed: Boolean) {
        (users[userId] ?: throw IllegalArgumentException("No user $userId")).removeAds = removed
    }

    // Settings

    /** in_review is true for the app version the seed names as under review. */
    fun appConfig(r: StubRequest): Any =
        config.obj("app_config") + ("in_review" to (r.header("App-version") == config.str("version_in_review")))

    /** The notice of the caller's Country header, else the one for every country. */
    fun appNotice(r: StubRequest): Any {
        val notices = config.objs("app_notices")
        val notice = notices.find { it.str("country") != null && it.str("country") == r.header("Country") }
            ?: notices.find { it.str("country") == null } ?: throw StubError(404, "No notice")
        return notice - "country"
    }

    /** A user who removed ads gets no ad data, which the app reads as ads removed. */
    fun adConfig(r: StubRequest): Any =
        if (callerOrNull(r)?.removeAds == true) emptyMap<String, Any?>() else mapOf("data" to config.obj("ad_config"))

    fun countryRestriction(r: StubRequest): Any {
        val table = config.obj("country_restrictions")
        return r.header("Country")?.let { table[it] } ?: table.obj("default")
    }

    /** The country of the address (the path's, else the caller's) by the seed's address prefixes. */
    fun geolocation(r: StubRequest, address: String): Any {
        val row = config.objs("geolocation").find { address.startsWith(it.str("prefix") ?: "") }
            ?: throw StubError(404, "No country for $address")
        return mapOf("status" to "success", "country" to row.str("country"), "countryCode" to row.str("country_code"), "query" to address)
    }

    // Shop

    /** The shop's avatars, then the user's uploads, newest first. */
    private fun avatarList(u: User): List<Map<String, Any?>> = avatars.map { mapOf("id" to it.int("id"), "url" to url(it.str("url"))) } +
        uploads.filter { it.owner == u.id }.reversed().map { mapOf("id" to it.id, "url" to url("/media/avatars/${it.id}")) }

    fun shopAvatars(r: StubRequest): Any = mapOf(
        "data" to avatarList(caller(r)),
        "change_price" to config.int("avatar_change_price")
    )

    /** A shop avatar or one of the caller's uploads. */
    fun selectAvatar(r: StubRequest): Any {
        val u = caller(r)
        val id = r.needInt("ava_id")
        u.avatarUrl = avatars.find { it.int("id") == id }?.str("url")
            ?: uploads.find { it.id == id && it.owner == u.id }?.let { "/media/avatars/${it.id}" }
            ?: throw StubError(404, "No avatar $id")
        return success()
    }

    private fun frame(id: Int) = frames.find { it.int("id") == id } ?: throw StubError(404, "No frame $id")

    private fun owns(u: User, frame: Map<String, Any?>) = (frame.int("price") ?: 0) == 0 || frame.int("id") in u.frames

    fun frames(r: StubRequest): Any {
        val u = caller(r)
        return frames.map {
            mapOf("id" to it.int("id"), "url" to url(it.str("url")), "name" to it.str("name"), "price" to it.int("price"),
                "is_owner" to owns(u, it), "is_using" to (u.frameId == it.int("id")))
        }
    }

    /** A bought frame is also put on: the app shows it in use without selecting it. */
    fun buyFrame(r: StubRequest): Any {
        val u = caller(r)
        val f = frame(r.needInt("frame_id"))
        val price = f.int("price") ?: 0
        if (owns(u, f)) throw StubError(409, "The frame is already yours")
        if (u.coins < price) throw StubError(402, "Not enough coins: the frame costs $price, you have ${u.coins}")
        u.coins -= price
        u.frames += f.int("id")!!
        u.frameId = f.int("id")
        return success()
    }

    fun selectFrame(r: StubRequest): Any {
        val u = caller(r)
        val f = frame(r.needInt("frame_id"))
        if (!owns(u, f)) throw StubError(403, "Buy the frame before using it")
        u.frameId = f.int("id")
        return success()
    }

    /** The image part becomes the caller's avatar for the change price; answers the avatars the shop lists. */
    fun uploadAvatar(r: StubRequest): Any {
        val u = caller(r)
        val image = r.parts["image"]?.takeIf { it.bytes.isNotEmpty() } ?: throw StubError(400, "image is missing")
        val type = image.contentType ?: "image/jpeg"
        if (!type.startsWith("image/")) throw StubError(400, "image is not an image")
        val price = config.int("avatar_change_price") ?: 0
        if (u.coins < price) throw StubError(402, "Not enough coins: a new avatar costs $price, you have ${u.coins}")
        u.coins -= price
        val upload = Upload(1000 + uploads.size + 1, u.id, Media(type, image.bytes))
        uploads += upload
        u.avatarUrl = "/media/avatars/${upload.id}"
        return avatarList(u)
    }

    /** /media/avatars/<id>: an upload; /media/images/<name>.png: a plain picture coloured by its name. */
    fun media(path: List<String>): Media = when (path.firstOrNull()) {
        "avatars" -> uploads.find { it.id.toString() == path.getOrNull(1) }?.media
        "images" -> path.getOrNull(1)?.takeIf { it.endsWith(".png") }?.let { name ->
            val image = BufferedImage(120, 180, BufferedImage.TYPE_INT_RGB)
            val g = image.createGraphics()
            g.color = Color(name.hashCode() and 0x7F7F7F or 0x404040)
            g.fillRect(0, 0, 120, 180)
            g.dispose()
            Media("image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
        }
        else -> null
    } ?: throw StubError(404, "No such file")

    /** /pages/<name>.html: the web pages the profile shows or links to and the web player plays, a plain page titled by its name. */
    fun page(path: List<String>): Media = path.singleOrNull()?.removeSuffix(".html")?.takeIf { it != path[0] }
        ?.let { Media("text/html; charset=utf-8", "<html><body><h1>${it.replace('-', ' ')}</h1></body></html>".toByteArray()) }
        ?: throw StubError(404, "No such page")
}
