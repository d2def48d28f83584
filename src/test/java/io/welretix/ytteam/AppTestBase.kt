/*
 * Gives Robolectric tests a running MainActivity backed by a local ApiServer and SntpResponder.
 * Its helpers act as a user would: they tap, read the shown texts, sign in through a faked VK
 * result, open surveys, and scroll or refresh lists. Each test starts both servers, then calls
 * launch or signInVk, which launches on first use. The waits advance the main looper in 10 ms
 * steps and also sleep, so background threads can finish and post back. waitFor fails with the
 * visible texts when its condition never holds.
 */
package io.welretix.ytteam

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import org.robolectric.RuntimeEnvironment
import apiserver.ApiServer
import apiserver.SntpResponder
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.Preferences
import io.welretix.ytteam.data.auth.auth_network.AuthApi
import io.welretix.ytteam.view.MainActivity
import io.welretix.ytteam.view.Screens
import io.welretix.ytteam.view.home.SurveyDetailsFragment
import io.welretix.ytteam.view.TabFragment
import java.time.Duration
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

/** Runs the app as a user does: YTteamApp and MainActivity against the stubs/ servers. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    /**
     * Set by launch; activity and every helper that reads it fail before then.
     */
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    /**
     * Built anew on each read, over the same preferences the app writes.
     */
    val prefs: Preferences get() = BinaryPreferencesBuilder(RuntimeEnvironment.getApplication()).build()
    lateinit var server: ApiServer

    @Before
    fun startServers() {
        server = ApiServer.start()!!
        SntpResponder.start()
    }

    fun launch(): MainActivity {
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        return activity
    }

    /** Runs the main looper, with its clock following real time, until cond holds. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 15000, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            // idleFor advances the paused looper's clock by 10 ms and runs what falls due. The
            // sleep gives other threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (cond()) return
            Thread.sleep(10)
        }
        // Reached only after timeoutMs. With the default 15000 ms and a 10 ms sleep per pass, cond
        // is checked at most about 1500 times.
        fail("timed out waiting for $what; screen: ${texts()}")
    }

    /**
     * Runs for the full time with no condition; the default 500 ms gives at most about 50 passes.
     */
    fun settle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** The texts of the shown views, depth first. */
    fun texts(view: View = activity.window.decorView): List<String> = when {
        // Hidden subtrees are skipped, and a Button counts because it extends TextView.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Substring match over every shown text.
     */
    fun shows(text: String) = texts().any { it.contains(text) }

    fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Throws ClassCastException when the container holds any other fragment.
     */
    fun tabs(): TabFragment = screen() as TabFragment

    fun selectTab(position: Int) {
        // Passing true runs the bar's callbacks, so the app switches tabs as it would on a tap.
        activity.findViewById<AHBottomNavigation>(R.id.bottomBar).setCurrentItem(position, true)
        settle(300)
    }

    fun click(id: Int, root: View = activity.window.decorView) {
        val view = root.findViewById<View>(id)
        // performClick returns false when the view has no listener, and that fails the test as
        // well.
        if (view == null || !view.performClick()) fail("cannot click ${activity.resources.getResourceEntryName(id)}")
        settle(100)
    }

    /**
     * The most recent AlertDialog Robolectric recorded, or null if there is none.
     */
    fun dialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    fun dialogMessage(): String? = dialog()?.let { shadowOf(it).message?.toString() }

    fun signInVk(token: String) {
        // Launches only when no activity exists yet.
        if (!::controller.isInitialized) launch()
        returnFromVk(token)
        // Signed in means a non-empty token_auth, the same test isUserLoggedIn applies.
        waitFor("VK sign-in") { prefs.getString("token_auth", "") != "" }
        settle()
    }

    /** Signs in with VK, then stores accessToken in place of the one the server gave. */
    fun signInVkWithToken(vkToken: String, accessToken: String): String {
        signInVk(vkToken)
        // Only the access token changes; refresh_token and id_user keep the server's values for
        // any later refresh.
        prefs.edit().putString("token_auth", accessToken).apply()
        return accessToken
    }

    /** The app's auth API, on the client that Dagger builds. */
    fun authApi(): AuthApi = (activity.application as YTteamApp).appComponent.retrofit().create(AuthApi::class.java)

    /** Taps the VK button, and VK's sign-in screen returns token as VK's SDK reads it. */
    fun returnFromVk(token: String) {
        // authVkBtn calls VK.login, and Robolectric records the started activity instead of
        // running it.
        click(R.id.authVkBtn)
        val started = shadowOf(activity).nextStartedActivityForResult
        // Delivers RESULT_OK for that recorded request, carrying access_token and user_id extras.
        shadowOf(activity).receiveResult(
            started.intent, Activity.RESULT_OK,
            Intent().putExtra("access_token", token).putExtra("user_id", "4242")
        )
    }

    /** The first shown view whose text is text. */
    fun findText(text: String, view: View = activity.window.decorView): View? = when {
        // Returns the first exact match in depth-first order; unlike shows, a partial match does
        // not count.
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(text, view.getChildAt(it)) }
        else -> null
    }

    fun clickText(text: String) {
        // fail throws, so the cast never runs; it only gives the elvis a View type.
        var view = findText(text) ?: fail("no \"$text\" in ${texts()}") as View
        // Climbs to the nearest clickable ancestor, such as a row whose TextView child takes no
        // clicks.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        settle(200)
    }

    /** Opens a survey's details as the survey list does. */
    fun openSurvey(id: Int) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, Screens.SurveyDetails(id).fragment).addToBackStack("survey_details").commit()
        // The details are ready once their RecyclerView has an adapter.
        waitFor("details of $id") { (screen() as? SurveyDetailsFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
        settle()
    }

    /** Flings a list down to its end, which asks for the next page. */
    fun scrollToEnd(list: RecyclerView) {
        // Jumps first to three from the end, clamped at 0. With 10 items that is position 7.
        list.scrollToPosition(maxOf(0, list.adapter!!.itemCount - 3))
        settle(200)
        // 100000 px overshoots any end, so the list's scroll handling reaches the last item.
        list.scrollBy(0, 100000)
        settle(300)
    }

    /** Pulls a list down to refresh it. */
    fun pullToRefresh(layout: SwipeRefreshLayout) {
        // Reads the listener the app registered from the private mListener field, then sets
        // isRefreshing and calls it as a real pull would.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle(300)
    }

    /** The list in the current page of the tab's pager. */
    fun pagerList(): RecyclerView {
        // The !! fails the test if no tab fragment is current.
        val pager = tabs().getCurrentTabFragment()!!.requireView().findViewById<ViewPager>(R.id.viewPager)
        val page = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem)
        // requireView throws if the page's fragment has no view yet.
        return page.requireView().findViewById(R.id.recyclerView)
    }
}
