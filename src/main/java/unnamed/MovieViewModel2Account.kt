package unnamed

// MovieViewModel2's account members under the names the login, store and profile screens use.

/** The observer of a login or a registration: it saves the user and marks them logged in. */
fun MovieViewModel2.LoginObserver() = UserLoginObserver()

/** The saved user id, -1 when there is none; the store sends it with a chosen avatar. */
fun MovieViewModel2.GetPackageName(): Int = getUserId()

/** The saved user id, -1 when there is none; the avatar upload is sent for this user. */
fun MovieViewModel2.currentUserId(): Int = getUserId()

/**
 * Forgets the logged-in user (its id and name, and the login flag) and fetches the user info of
 * this device again, which the profile screen shows with the logged-out buttons.
 */
fun MovieViewModel2.logOut(deviceId: String) {
    appPreferences.preferences.edit()
        .remove("user_id_key")
        .remove("user_name_key")
        .putBoolean("is_login", false)
        .apply()
    fetchUserInfo(deviceId)
}
