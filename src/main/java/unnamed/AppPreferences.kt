/*
 * Stores a user id and a user name under separate fixed keys, each save being its own one-entry
 * edit.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * All values go to one private preferences file named "prirafen_pref".
 */
class AppPreferences(val context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun saveUserId(userId: Int) {
        // apply() commits to memory at once and writes to disk asynchronously, so no result or
        // failure is reported back.
        preferences.edit().putInt(USER_ID_PREF_KEY, userId).apply()
    }

    fun saveUserName(username: String) {
        preferences.edit().putString(USER_NAME_PREF_KEY, username).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "prirafen_pref"
        private const val USER_ID_PREF_KEY = "user_id_key"
        private const val USER_NAME_PREF_KEY = "user_name_key"
    }
}
