/*
 * Robolectric tests of the tab screen and its survey list. They cover switching bottom tabs, the
 * profile tab with and without sign-in, paging, pull-to-refresh and the finished-survey label.
 * They also check the filter tabs, which gain a "mine" entry once signed in, and opening survey
 * details, surviving activity recreation, and going back.
 */
package io.welretix.ytteam

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import io.welretix.ytteam.view.TabFragment
import io.welretix.ytteam.view.good.CategoryFragment
import io.welretix.ytteam.view.home.SurveyDetailsFragment
import io.welretix.ytteam.view.home.SurveyFragment
import io.welretix.ytteam.view.profile.ProfileDetailFragment
import io.welretix.ytteam.view.profile.UnauthorizedFragment
import io.welretix.ytteam.view.rate.RateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SurveyListTest : AppTestBase() {

    /**
     * Skipping sign-in leaves the user signed out. In that state the profile tab shows
     * `UnauthorizedFragment` and the filter tabs omit "mine".
     */
    private fun skipToTabs() {
        launch()
        click(R.id.skipBtn)
        settle()
    }

    private fun tabTitles(): List<String> {
        // Reads the `TabLayout` inside the current tab fragment's view. The `!!` fails if no tab
        // fragment is current yet.
        val tabLayout = tabs().getCurrentTabFragment()!!.requireView().findViewById<TabLayout>(R.id.tabLayout)
        return (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun bottomTabsSwitch() {
        skipToTabs()
        assertTrue(tabs().getCurrentTabFragment() is SurveyFragment)
        // Bottom tabs by index: 0 is surveys, 1 is rating, 2 is categories and 3 is profile.
        selectTab(1)
        assertTrue(tabs().getCurrentTabFragment() is RateFragment)
        selectTab(2)
        assertTrue(tabs().getCurrentTabFragment() is CategoryFragment)
        selectTab(3)
        assertTrue(tabs().getCurrentTabFragment() is UnauthorizedFragment)
        selectTab(0)
        assertTrue(tabs().getCurrentTabFragment() is SurveyFragment)
    }

    @Test
    fun profileTabShowsProfileWhenSignedIn() {
        signInVk("vk-tabs-test")
        waitFor("tabs") { screen() is TabFragment }
        selectTab(3)
        assertTrue(tabs().getCurrentTabFragment() is ProfileDetailFragment)
    }

    @Test
    fun listLoadsPagesRefreshesAndMarksFinishedSurveys() {
        skipToTabs()
        // The first page holds 10 surveys. The next page brings the total to 12, and a refresh
        // drops back to the first 10.
        waitFor("first page") { pagerList().adapter?.itemCount == 10 }
        settle()
        assertTrue(shows("Новый смартфон"))
        // Survey 3's deadline has passed.
        pagerList().scrollToPosition(2)
        settle()
        assertTrue(shows("Опрос завершен"))
        // Tapping a finished survey must not open details, so the tab screen stays current.
        pagerList().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        settle()
        assertTrue(screen() is TabFragment)
        scrollToEnd(pagerList())
        waitFor("next page") { pagerList().adapter?.itemCount == 12 }
        pullToRefresh(pagerList().parent as SwipeRefreshLayout)
        // The refresh counts as done only once the list is back to one page and the spinner has
        // stopped.
        waitFor("refresh") { pagerList().adapter?.itemCount == 10 && !(pagerList().parent as SwipeRefreshLayout).isRefreshing }
    }

    @Test
    fun myFilterShowsOnlyWhenSignedIn() {
        skipToTabs()
        assertEquals(listOf("Все", "Лучшие", "Открытые"), tabTitles())
        selectTab(3)
        signInVk("vk-my-filter-test")
        // Signing in happens from the tabs, and the titles are checked again after a relaunch.
        // "Mine" then appears third, between "best" and "open".
        launch()
        assertEquals(listOf("Все", "Лучшие", "Мои", "Открытые"), tabTitles())
    }

    @Test
    fun surveyOpensDetailsAndBackReturns() {
        skipToTabs()
        waitFor("first page") { pagerList().adapter?.itemCount == 10 }
        // The extra settle lets the list lay out its rows, so the view holder at position 0 exists
        // before it is clicked.
        settle(400)
        pagerList().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("details") { screen() is SurveyDetailsFragment }
        waitFor("survey") { shows("Обзор флагмана и его камеры") }
        // Recreating the activity must keep the details screen and its loaded survey, not return
        // to the tabs.
        controller.recreate()
        waitFor("survey after recreation") { screen() is SurveyDetailsFragment && shows("Обзор флагмана и его камеры") }
        activity.onBackPressed()
        waitFor("tabs") { screen() is TabFragment }
    }
}
