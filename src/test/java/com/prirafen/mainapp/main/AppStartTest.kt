/*
 * Launches the app through the shared AppTest helpers and waits until the home fragment shows at
 * least three filled lists. It then walks the visible view tree to print labels and renders the
 * decor view into a PNG. The screenshot is best effort: any failure is printed and the test
 * carries on.
 */
package com.prirafen.mainapp.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.testing.AppTest
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): the stand-in server, then the real app from the manifest:
 * MainApplication, MainActivity, the splash and the home screen filled from the server. Prints what
 * the home screen shows and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {

    @Test
    fun startReachesTheHomeScreenFilledFromTheServer() {
        val activity = launch()
        val home = fragment<HomeFragment>(activity)!!
        // takeIf yields null until at least three lists are filled, and true after that.
        waitFor { true.takeIf { filledLists(home.requireView()).size >= 3 } }
        val root = activity.window.decorView
        println("== The home screen ==")
        printScreen(root, 0)
        writeScreenshot(root)
        assertTrue(filledLists(home.requireView()).size >= 3)
    }

    private fun printScreen(view: View, depth: Int) {
        // A hidden subtree is skipped whole, since isShown is false for every descendant of a
        // hidden view.
        if (!view.isShown) return
        // A view without an id, or with an id getResourceEntryName cannot name, gets no name;
        // runCatching turns that exception into null.
        val name = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        when {
            view is TextView && view.text.isNotBlank() -> println("  ".repeat(depth) + (name ?: "text") + ": " + view.text)
            view is RecyclerView -> println("  ".repeat(depth) + (name ?: "list") + ": " + (view.adapter?.itemCount ?: 0) + " items")
        }
        // Only named views indent their children, so unnamed layout wrappers do not deepen the
        // printout.
        if (view is ViewGroup) for (i in 0 until view.childCount) printScreen(view.getChildAt(i), depth + if (name != null) 1 else 0)
    }

    private fun writeScreenshot(root: View) {
        runCatching {
            // coerceAtLeast(1) keeps createBitmap from failing on a view that has not been laid
            // out yet.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target").mkdirs()
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/start-screen.png")
        }.onFailure { println("no screenshot: $it") }
    }
}
