/*
 * Runs the app once for the start command. main runs the start test through JUnitCore; the test
 * starts the stub API and SNTP servers, builds MainActivity with Robolectric and idles so the
 * first screen can load. It then prints the shown fragment's class name and every visible
 * non-empty text. The process exits with 0 only if the test passed.
 */
package io.welretix.ytteam

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import apiserver.SntpResponder
import io.welretix.ytteam.view.MainActivity
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command's host: starts the stubs/ servers, runs YTteamApp and MainActivity under
 * Robolectric, lets the first screen settle and prints the texts of its shown views.
 */
@RunWith(RobolectricTestRunner::class)
class StartScreen {

    @Test
    fun start() {
        ApiServer.start()
        SntpResponder.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each round advances the main looper's clock by 10 ms and sleeps 10 ms of real time, so
        // replies from background threads get posted and then run; 200 rounds give two seconds of
        // each.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        println("Screen: ${activity.supportFragmentManager.findFragmentById(R.id.container)?.javaClass?.simpleName}")
        print(activity.window.decorView)
    }

    private fun print(view: View) {
        // Hidden views and their children are skipped. Text views print their text, and view
        // groups recurse in child order.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartScreen::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
