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
import android.provider.MediaStore
import android.provider.MediaStore.Video.Media
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.ui.BottomNavigation.TabPosition
import com.prirafen.mainapp.main.favorites.LibraryTest
import com.prirafen.mainapp.main.player.PlayerActivity
import com.prirafen.mainapp.main.profile.ProfileFragment
import com.prirafen.mainapp.main.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 38: the downloaded videos of the device's media store, sorted, played and deleted. */
class DownloadsTest : LibraryTest() {

    /**
     * The media store's videos (id to name, size and time added), and a delete request answered
     * as the system does once the user allows it: the videos it names go.
     */
    class MediaShelf : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = if (videos.remove(uri.lastPathSegment!!.toLong()) != null) 1 else 0

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                for ((id, v) in videos) addRow(projection!!.map {
                    when (it) {
                        Media._ID -> id
                        Media.DATA -> "/storage/emulated/0/Download/" + v[0]
                        Media.DISPLAY_NAME -> v[0]
                        Media.SIZE -> v[1]
                        Media.DATE_ADDED -> v[2]
                        else -> "video/mp4"
                    }
                })
            }

        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            val clip = extras!!.keySet().firstNotNullOf { extras.get(it) as? ClipData }
            asked = (0 until clip.itemCount).map { clip.getItemAt(it).uri }
            val consent = PendingIntent.getActivity(context, 0, Intent(method), PendingIntent.FLAG_IMMUTABLE)
            return Bundle().apply { putParcelable("result", consent) }
        }

        /** The user allows the deletion the app asked for. */
        fun allow() = asked.forEach { delete(it, null, null) }

        val videos = linkedMapOf<Long, List<Any>>()
        var asked = listOf<Uri>()
    }

    private lateinit var shelf: MediaShelf

    @Before
    fun fillTheShelf() {
        shelf = Robolectric.setupContentProvider(MediaShelf::class.java, MediaStore.AUTHORITY)
        shelf.videos[31] = listOf("Comet.mp4", 20 shl 20, "1700000100")
        shelf.videos[32] = listOf("Orchard.mp4", 50 shl 20, "1700000300")
        shelf.videos[33] = listOf("Empty.mp4", 0, "1700000400")
        shelf.videos[34] = listOf("Lockbox.mp4", 30 shl 20, "1700000200")
    }

    @Test
    fun downloadsListTheDevicesVideosSortPlayAndDeleteThem() {
        val activity = launch()
        activity.tab(TabPosition.DOWNLOAD_TAB)
        val screen = waitFor { fragment<DownloadListFragment>(activity)?.view }
        // the storage permission is asked first; from Android 11 on the list loads whatever the answer
        val asked = waitFor { shadowOf(activity).lastRequestedPermission?.takeIf { Manifest.permission.READ_EXTERNAL_STORAGE in it.requestedPermissions } }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val list = screen.findViewById<RecyclerView>(R.id.rcv_downloaded_video)
        waitFor { names(list, R.id.file_name).takeIf { it.size == 3 } }
        assertEquals(listOf("Orchard.mp4", "Lockbox.mp4", "Comet.mp4"), names(list, R.id.file_name))

        screen.findViewById<View>(R.id.rl_sort).tap()
        val sort = waitFor { fragment<DownloadListFragment>(activity)!!.sortBottomSheet?.takeIf { it.isResumed }?.view }
        row(sort.findViewById(R.id.rcv_filter), 1).tap()
        assertEquals("A->Z", screen.text(R.id.tv_sort_condition))
        waitFor { names(list, R.id.file_name).takeIf { it == listOf("Comet.mp4", "Lockbox.mp4", "Orchard.mp4") } }

        row(list, 0).tap()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component?.className)
        assertEquals(listOf(Media.EXTERNAL_CONTENT_URI.toString() + "/31", "Comet.mp4"),
            listOf(play.getStringExtra("key_movie_url"), play.getStringExtra("key_movie_name")))
        val player = Robolectric.buildActivity(PlayerActivity::class.java, play).setup()
        assertEquals("Comet.mp4", player.get().findViewById<TextView>(R.id.player_title).text.toString())
        assertEquals(Uri.parse(play.getStringExtra("key_movie_url")), player.get().player!!.currentMediaItem!!.localConfiguration!!.uri)
        player.pause().stop().destroy()

        row(list, 1).findViewById<View>(R.id.btn_delete).tap()
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.confirm_delete_decs, "Lockbox.mp4"), confirm.text(R.id.description))
        confirm.findViewById<View>(R.id.btn_ok).tap()
        assertEquals(listOf(Uri.parse(Media.EXTERNAL_CONTENT_URI.toString() + "/34")), shelf.asked)
        val consent = waitFor { shadowOf(activity).lastIntentSenderRequest }
        shelf.allow()
        activity.activityResultRegistry.dispatchResult(consent.requestCode, Activity.RESULT_OK, Intent())
        waitFor { names(list, R.id.file_name).takeIf { it == listOf("Comet.mp4", "Orchard.mp4") } }
    }

    @Test
    fun theHeaderOpensTheProfileAndSearchesTheBoxsWords() {
        val activity = launch()
        activity.tab(TabPosition.DOWNLOAD_TAB)
        val screen = waitFor { fragment<DownloadListFragment>(activity)?.view }
        screen.findViewById<View>(R.id.user_avatar).tap()
        waitFor { fragment<ProfileFragment>(activity) }
        activity.onBackPressed()
        waitFor { fragment<DownloadListFragment>(activity) }
        screen.findViewById<EditText>(R.id.edt_search).setText("lockbox")
        screen.findViewById<View>(R.id.button_search).tap()
        val search = waitFor { fragment<SearchFragment>(activity)?.view }
        assertEquals("lockbox", search.findViewById<EditText>(R.id.edt_search).text.toString())
        waitFor { names(search.findViewById(R.id.rcv_movie_search_result), R.id.normal_anime_name).takeIf { it == listOf("The Ninth Lockbox") } }
    }
}
