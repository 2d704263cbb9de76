/*
 * Logs out locally by clearing the stored user keys, then fetches this device's user info again.
 */
package unnamed

/**
 * Forgets the logged-in user (its id and name, and the login flag) and fetches the user info of
 * this device again, which the profile screen shows with the logged-out buttons.
 */
fun MovieViewModel2.logOut(deviceId: String) {
    // apply() changes the in-memory values at once, before fetchUserInfo runs.
    appPreferences.preferences.edit()
        .remove("user_id_key")
        .remove("user_name_key")
        .putBoolean("is_login", false)
        .apply()
    fetchUserInfo(deviceId)
}
