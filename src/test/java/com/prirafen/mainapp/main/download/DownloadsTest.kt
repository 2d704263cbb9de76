/*
 * Drives the Downloads tab under Robolectric against a fake media store. A ContentProvider
 * registered under the MediaStore authority serves four videos from an in-memory map, answers the
 * system's delete-consent call, and removes rows only when the test allows it. Each test launches
 * MainActivity through the inherited helpers, opens the tab and waits for DownloadListFragment's
 * view before reading its RecyclerView. Deletion needs a fixed order: the confirm dialog reaches
 * the provider's call, which records the requested uris; then an intent-sender request appears;
 * then allow removes the rows and a RESULT_OK dispatch lets the list reload.
 */
package com.prirafen.mainapp.main.download

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Video.Media
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.ui.BottomNavigation.TabPosition
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.favorites.LibraryTest
import com.prirafen.mainapp.main.player.PlayerActivity
import com.prirafen.mainapp.main.profile.ProfileFragment
import com.prirafen.mainapp.main.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 38: the downloaded videos of the device's media store, sorted, played and deleted. */
class DownloadsTest : LibraryTest() {

    /** The media store's videos (id to name, size, time added); a delete request goes once [allow] answers it. */
    class MediaShelf : ContentProvider() {
        /**
         * Insertion-ordered map, so cursors list rows in the order fillTheShelf added them. Each
         * value holds display name, size and date added at indexes 0, 1 and 2, matching the
         * columns list in query.
         */
        val videos = linkedMapOf<Long, List<Any>>()
        /**
         * Uris of the latest delete request: call replaces this list and allow reads it.
         */
        var asked = listOf<Uri>()
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        /**
         * Takes the id from the uri's last segment, so ".../34" removes key 34. A segment that is
         * not a number throws, and an absent id gives 0 rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = if (videos.remove(uri.lastPathSegment!!.toLong()) != null) 1 else 0
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                // Selection, args and sort are ignored, so every query returns every stored row in
                // map order. Any filtering or ordering the app shows happens outside the provider.
                val columns = listOf(Media.DISPLAY_NAME, Media.SIZE, Media.DATE_ADDED)
                for ((id, v) in videos) addRow(projection!!.map {
                    // For _ID the row gets the map key, and for DATA a path built from the name.
                    // The three known columns take their list entry. Any other column has indexOf
                    // -1, so it falls to the getOrElse default.
                    if (it == Media._ID) id else if (it == Media.DATA) "/sdcard/Download/" + v[0] else v.getOrElse(columns.indexOf(it)) { "video/mp4" }
                })
            }

        /** MediaStore.createDeleteRequest: the system's consent, as a pending intent. */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            // Takes the first ClipData among the extras, whatever its key, and throws if there is
            // none. Each clip item's uri becomes one entry of asked.
            val clip = extras!!.keySet().firstNotNullOf { extras.get(it) as? ClipData }
            asked = (0 until clip.itemCount).map { clip.getItemAt(it).uri }
            // The consent goes back as an immutable PendingIntent under "result". Nothing is
            // deleted at this point.
            return Bundle().apply { putParcelable("result", PendingIntent.getActivity(context, 0, Intent(method), PendingIntent.FLAG_IMMUTABLE)) }
        }

        /**
         * Stands for the user granting consent: each asked uri goes through delete, and an id
         * already gone just counts 0.
         */
        fun allow() = asked.forEach { delete(it, null, null) }
    }

    private lateinit var shelf: MediaShelf
    /**
     * Base of the expected per-video uris, for example "$uri/31" for Comet.
     */
    private val uri = Media.EXTERNAL_CONTENT_URI

    @Before
    fun fillTheShelf() {
        // A fresh provider is registered for every test under MediaStore's authority, so the app's
        // resolver queries reach this map.
        shelf = Robolectric.setupContentProvider(MediaShelf::class.java, MediaStore.AUTHORITY)
        // 20 shl 20 is 20971520 bytes. Below, 3L shl 30 is 3221225472, written as a Long because
        // as an Int the shift would pass Int.MAX_VALUE and go negative.
        shelf.videos[31] = listOf("Comet.mp4", 20 shl 20, "1700000100")
        shelf.videos[32] = listOf("Orchard.mp4", 3L shl 30, "1700000300")
        // A zero-size video. The first test expects only three names without this one, although
        // its date added is the largest.
        shelf.videos[33] = listOf("Empty.mp4", 0, "1700000400")
        shelf.videos[34] = listOf("Lockbox.mp4", 30 shl 20, "1700000200")
    }

    private fun MainActivity.downloads(): View {
        tab(TabPosition.DOWNLOAD_TAB)
        // Waits until the fragment exists and has a view, because callers look up views in it
        // straight away.
        return waitFor { fragment<DownloadListFragment>(this)?.view }
    }

    @Test
    fun downloadsListTheDevicesVideosSortPlayAndDeleteThem() {
        val activity = launch()
        val screen = activity.downloads()
        // the storage permission is asked first; from Android 11 on the list loads whatever the answer
        val asked = waitFor { shadowOf(activity).lastRequestedPermission?.takeIf { Manifest.permission.READ_EXTERNAL_STORAGE in it.requestedPermissions } }
        // Every requested permission is answered with denial.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val list = screen.findViewById<RecyclerView>(R.id.rcv_downloaded_video)
        // Waits for exactly three rows before checking order. Orchard, Lockbox, Comet run from the
        // largest date added to the smallest.
        waitFor { names(list, R.id.file_name).takeIf { it.size == 3 } }
        assertEquals(listOf("Orchard.mp4", "Lockbox.mp4", "Comet.mp4"), names(list, R.id.file_name))

        screen.findViewById<View>(R.id.rl_sort).tap()
        val sort = waitFor { fragment<DownloadListFragment>(activity)!!.filterDialog?.takeIf { it.isResumed }?.view }
        // Row 1 of the sort dialog is the choice labelled A->Z; after it, the names come back
        // alphabetically.
        row(sort.findViewById(R.id.rcv_filter), 1).tap()
        assertEquals("A->Z", screen.text(R.id.tv_sort_condition))
        waitFor { names(list, R.id.file_name).takeIf { it == listOf("Comet.mp4", "Lockbox.mp4", "Orchard.mp4") } }

        // After sorting, row 0 is Comet, id 31, so PlayerActivity must get its content uri and
        // display name as extras.
        row(list, 0).tap()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component?.className)
        assertEquals("$uri/31", play.getStringExtra("key_movie_url"))
        assertEquals("Comet.mp4", play.getStringExtra("key_movie_name"))

        // After sorting, row 1 is Lockbox, id 34.
        row(list, 1).findViewById<View>(R.id.btn_delete).tap()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.confirm_delete_decs, "Lockbox.mp4"), confirm.text(R.id.description))
        confirm.findViewById<View>(R.id.btn_ok).tap()
        // Confirming has reached the provider's call with exactly Lockbox's uri, while no row has
        // been removed yet.
        assertEquals(listOf(Uri.parse("$uri/34")), shelf.asked)
        val consent = waitFor { shadowOf(activity).lastIntentSenderRequest }
        shelf.allow()
        // allow runs before the result is dispatched, so the list that loads after RESULT_OK
        // already lacks Lockbox.
        activity.activityResultRegistry.dispatchResult(consent.requestCode, Activity.RESULT_OK, Intent())
        waitFor { names(list, R.id.file_name).takeIf { it == listOf("Comet.mp4", "Orchard.mp4") } }
    }

    @Test
    fun leavingTheAppRightAfterOpeningTheDownloadsCancelsTheirFirstScan() {
        val activity = launch()
        // Taps the bottom-navigation child directly and idles the looper only once, not waiting
        // for the list as downloads() would. This tears the activity down as soon as the fragment
        // has a view.
        activity.view<ViewGroup>(R.id.bottom_navigation).getChildAt(TabPosition.DOWNLOAD_TAB.ordinal).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment<DownloadListFragment>(activity)?.view != null)
        // The test asserts nothing after teardown; it passes as long as nothing fails during the
        // following second of idling.
        controller!!.pause().stop().destroy()
        idle(1000)
    }

    @Test
    fun theHeaderOpensTheProfileAndSearchesTheBoxsWords() {
        val activity = launch()
        val screen = activity.downloads()
        // The avatar must open ProfileFragment, and back must restore DownloadListFragment before
        // the search box is used.
        screen.findViewById<View>(R.id.user_avatar).tap()
        waitFor { fragment<ProfileFragment>(activity) }
        activity.onBackPressed()
        waitFor { fragment<DownloadListFragment>(activity) }
        screen.findViewById<EditText>(R.id.edt_search).setText("lockbox")
        screen.findViewById<View>(R.id.button_search).tap()
        val search = waitFor { fragment<SearchFragment>(activity)?.view }
        // The typed words carry over into SearchFragment's own box, and its results narrow to the
        // single title matching them.
        assertEquals("lockbox", search.findViewById<EditText>(R.id.edt_search).text.toString())
        waitFor { names(search.findViewById(R.id.rcv_movie_search_result), R.id.normal_anime_name).takeIf { it == listOf("The Ninth Lockbox") } }
    }
}
