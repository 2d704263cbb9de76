/*
 * Base of the Robolectric job tests: the real MainActivity runs against a StubServer started
 * before each test, and the server and Koin are stopped after it. launch builds the activity
 * through an ActivityController kept in controller, so tests can recreate it later. waitFor and
 * idle drive the main looper while the app's I/O threads run in real time, and tap clicks and then
 * idles so every click's effects run before the next step.
 */
package com.prirafen.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.mainapp.application.ProvidersFirstInstrumentation
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.stubserver.StubServer
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Base of the app's job tests: the stand-in server on the port of R.string.base_url, the real
 * application from the manifest, and helpers that let the main looper and the app's I/O threads
 * run until the screen shows what a test waits for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstInstrumentation::class])
abstract class AppTest {
    protected val server = StubServer()
    /**
     * Set by launch; tests that recreate the activity read it back from here.
     */
    protected var controller: ActivityController<MainActivity>? = null

    @Before
    fun startServer() {
        server.start()
    }

    @After
    fun stopAll() {
        server.stop()
        // Koin's context is global to the JVM; stopping it lets the next test's application start
        // Koin again.
        stopKoin()
    }

    /** Starts MainActivity (with [intent] when given) and waits until the home screen shows. */
    protected fun launch(intent: Intent? = null): MainActivity {
        val built = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
            else Robolectric.buildActivity(MainActivity::class.java, intent)
        controller = built
        // setup drives the activity through create, start and resume, so its views exist when this
        // returns.
        val activity = built.setup().get()
        waitFor { fragment<HomeFragment>(activity)?.takeIf { it.view != null } }
        return activity
    }

    /** Runs the main looper (advancing its clock) until [condition] gives a value, for up to 30 s. */
    protected fun <T : Any> waitFor(condition: () -> T?): T {
        // The deadline is wall-clock time, while each round also advances the looper's own clock
        // by 200 ms.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            condition()?.let { return it }
            // The short sleep gives background I/O threads real time to deliver their results.
            Thread.sleep(20)
        }
        throw AssertionError("not reached in 30 s")
    }

    /** Runs what the main looper has due in the next [millis] of its clock. */
    protected fun idle(millis: Long = 200) {
        // Runs the tasks due within the span and moves the looper's clock forward, so delayed
        // posts run sooner than in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    protected inline fun <reified T : Fragment> fragment(activity: MainActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isVisible }

    protected fun <T : View> Activity.view(id: Int): T = findViewById(id)

    protected fun View.tap() {
        // performClick returns false when the view has no click listener, and the message names
        // the view by its resource entry.
        assert(performClick()) { "nothing handles a tap on ${resources.getResourceEntryName(id)}" }
        idle()
    }

    /** The RecyclerViews under [view] that show at least one item. */
    protected fun filledLists(view: View): List<RecyclerView> = when {
        // A list counts only when shown and holding items; a hidden RecyclerView with five items
        // is skipped.
        view is RecyclerView && view.isShown && (view.adapter?.itemCount ?: 0) > 0 -> listOf(view)
        // Groups are searched recursively, so lists nested at any depth are found.
        view is ViewGroup -> (0 until view.childCount).flatMap { filledLists(view.getChildAt(it)) }
        else -> emptyList()
    }
}
