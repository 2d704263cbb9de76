/*
 * Shared base of the shell, push and screen tests. It gives getters for the application, its
 * prirafen_pref preferences and the shadow NotificationManager, and helpers that find a list row,
 * the detail of one movie, a dialog by its title and the URLs started from the activity. The
 * getters read the current state on every access, and the helpers build on AppTest's waitFor and
 * fragment.
 */
package com.prirafen.mainapp.main

import android.app.Application
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.testing.AppTest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNotificationManager

/** What the start-up and system job tests share: the app's preferences, its dialogs, notifications and started URLs. */
abstract class SystemTest : AppTest() {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The file name must match the one the app writes, or every preference assertion reads
     * defaults.
     */
    protected val prefs: SharedPreferences get() = app.getSharedPreferences("prirafen_pref", Context.MODE_PRIVATE)
    /**
     * A shadow, so tests can read the notifications posted so far.
     */
    protected val notifications: ShadowNotificationManager
        get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** The app runs as the seed's user [id], as after that user's login. */
    protected fun signIn(id: Int) = prefs.edit().putInt("user_id_key", id).commit()

    /** The item view at [index] of [list], scrolled to once the list holds it. */
    protected fun row(list: RecyclerView, index: Int): View {
        // Waits until the adapter holds more than index items.
        waitFor { list.adapter?.itemCount?.takeIf { it > index } }
        // Scrolling lays the row out. findViewHolderForAdapterPosition gives null for rows that
        // are not laid out, hence the second wait.
        list.scrollToPosition(index)
        return waitFor { list.findViewHolderForAdapterPosition(index) }.itemView
    }

    /**
     * Matches the tag DetailFragment.Factory.createTag gives the movie, so a detail open on
     * another movie yields null.
     */
    protected fun detail(activity: MainActivity, movieId: Int): DetailFragment? =
        fragment<DetailFragment>(activity)?.takeIf { it.tag == DetailFragment.Factory.createTag(movieId) }

    /** The open dialog whose title view shows [titleRes]. */
    protected fun dialog(titleRes: Int): Dialog? = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && it.findViewById<TextView?>(R.id.title)?.text?.toString() == app.getString(titleRes) }

    /**
     * Throws if the dialog has no TextView with that id.
     */
    protected fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The URLs of the activities [activity] started since the last call. */
    protected fun startedUrls(activity: MainActivity): List<String?> =
        generateSequence { shadowOf(activity).nextStartedActivity }.map { it.dataString }.toList()
}
