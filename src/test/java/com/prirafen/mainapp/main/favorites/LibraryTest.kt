/*
 * Gives the library and sheet tests shared helpers on top of SystemTest. The UI helpers work on a
 * launched MainActivity: one taps a home-row poster and waits for the preview sheet, one taps a
 * bottom-navigation tab, and one reads a list's row texts by scrolling each row into view. The
 * HTTP helpers call the stub server directly with fixed headers and pull movie ids out of its JSON
 * answers. Together they let a test act through the UI and then check the server's side of the
 * change.
 */
package com.prirafen.mainapp.main.favorites

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.R
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.SystemTest
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.stubserver.StubJson
import java.net.HttpURLConnection
import java.net.URL

/** What the library and sheet tests share: the home rows' posters, the tabs, lists and the stand-in's answers. */
abstract class LibraryTest : SystemTest() {

    /** Taps the poster at [index] of the home row [listId] and returns the preview sheet's view. */
    protected fun MainActivity.preview(listId: Int, index: Int): View {
        // The row is looked up in HomeFragment's view on every call, so the home screen must be
        // present; the !! throws when it is not.
        val list = fragment<HomeFragment>(this)!!.requireView().findViewById<RecyclerView>(listId)
        row(list, index).findViewById<View>(R.id.normal_banner_root).tap()
        // The takeIf yields null until the sheet exists and is resumed, so the view is returned
        // only after the sheet has been created and resumed.
        return waitFor { movieDetailBottomSheet?.takeIf { it.isResumed }?.view }
    }

    /**
     * The child index is the enum's ordinal, so TabPosition must list its values in the same order
     * as the bottom navigation's children.
     */
    protected fun MainActivity.tab(position: BottomNavigation.TabPosition) =
        (view<ViewGroup>(R.id.bottom_navigation)).getChildAt(position.ordinal).tap()

    /** The texts of view [id] in the rows of [list], in order (none while a row is not laid out). */
    protected fun names(list: RecyclerView, id: Int): List<String> = (0 until (list.adapter?.itemCount ?: 0)).map {
        // Each position is scrolled to and the UI idled so that its holder is bound before it is
        // read. With five items, the list is scrolled to positions 0 through 4 in turn.
        list.scrollToPosition(it)
        idle()
        // A position with no holder ends the whole call with an empty list rather than a partial
        // one. An absent adapter counts as zero items and also gives an empty list.
        list.findViewHolderForAdapterPosition(it)?.itemView?.text(id) ?: return emptyList()
    }

    protected fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** GET api/[path] from the stand-in (POST when [body] is given) as the seed's user 1, parsed. */
    protected fun api(path: String, body: String? = null): Any? {
        // The path is joined after /api/, so "favorites" becomes baseUrl + "/api/favorites".
        val connection = URL(server.baseUrl + "/api/" + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "YOUR_API_AUTH_TOKEN")
        connection.setRequestProperty("User-id", "user-1")
        // Setting doOutput makes HttpURLConnection send a POST. With no body the request stays a
        // GET.
        body?.let {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { out -> out.write(it.toByteArray()) }
        }
        // Reading the input stream sends the request. For a status of 400 or more, getInputStream
        // throws an IOException instead of returning the error body.
        return StubJson.read(connection.inputStream.use { it.readBytes().decodeToString() })
    }

    /** The ids of the movies in a list answer of the stand-in. */
    @Suppress("UNCHECKED_CAST")
    protected fun ids(answer: Any?): List<Int> =
        ((answer as Map<String, Any?>)["data"] as List<Map<String, Any?>>).map { (it["id"] as Number).toInt() }
}
