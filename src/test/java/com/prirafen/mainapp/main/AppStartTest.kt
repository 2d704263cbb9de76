package com.prirafen.mainapp.main

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.mainapp.application.ProvidersFirstInstrumentation
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.stubserver.StubServer
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): the stand-in server on the port of R.string.base_url, then the
 * real app from the manifest: MainApplication, MainActivity, the splash and the home screen.
 * Prints what the home screen shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstInstrumentation::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val server = StubServer()

    @Before
    fun startServer() {
        server.start()
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun startReachesTheHomeScreenFilledFromTheServer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
                ?.takeIf { it.view != null && filledLists(it.requireView()).isNotEmpty() }
        }
        waitFor { true.takeIf { filledLists(home.requireView()).size >= 3 } }
        val root = activity.window.decorView
        println("== The home screen ==")
        printScreen(root, 0)
        writeScreenshot(root)
        assertTrue(filledLists(home.requireView()).size >= 3)
    }

    private fun <T : Any> waitFor(condition: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            condition()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the app did not get there in 30 s")
    }

    private fun filledLists(view: View): List<RecyclerView> = when {
        view is RecyclerView && view.isShown && (view.adapter?.itemCount ?: 0) > 0 -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { filledLists(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun printScreen(view: View, depth: Int) {
        if (!view.isShown) return
        val name = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        when {
            view is TextView && view.text.isNotBlank() -> println("  ".repeat(depth) + (name ?: "text") + ": " + view.text)
            view is RecyclerView -> println("  ".repeat(depth) + (name ?: "list") + ": " + (view.adapter?.itemCount ?: 0) + " items")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printScreen(view.getChildAt(i), depth + if (name != null) 1 else 0)
    }

    private fun writeScreenshot(root: View) {
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            File("target").mkdirs()
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/start-screen.png")
        }.onFailure { println("no screenshot: $it") }
    }
}
