/*
 * UI tests for the shop tab: category tabs and paged goods, buying with and without enough points,
 * buying while signed out, and closing the buy dialog. Points are read from the server's profile
 * through authApi before and after a purchase, so the checks compare balances rather than text on
 * screen.
 */
package io.welretix.ytteam

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import io.welretix.ytteam.view.TabFragment
import io.welretix.ytteam.view.good.BuyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ShopTest : AppTestBase() {

    /**
     * A null token means using the skip button and staying signed out; otherwise it signs in with
     * VK first.
     */
    private fun openShop(vkToken: String?) {
        if (vkToken == null) {
            launch()
            click(R.id.skipBtn)
        } else {
            signInVk(vkToken)
            waitFor("tabs") { screen() is TabFragment }
        }
        selectTab(2)
        // Waits until the goods list holds at least one item, then lets the screen settle.
        waitFor("goods") { (pagerList().adapter?.itemCount ?: 0) > 0 }
        settle()
    }

    private fun tapFirstGood() {
        pagerList().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle()
    }

    /**
     * The buy dialog is a child of the shop fragment under the tag "dialog"; the result is null
     * while it is not shown.
     */
    private fun buyDialog() = tabs().getCurrentTabFragment()!!.childFragmentManager.findFragmentByTag("dialog") as BuyDialog?

    private fun score(): Long {
        return authApi().getProfileInfo(prefs.getInt("id_user", 0)).blockingGet().score
    }

    @Test
    fun categoriesBecomeTabsAndGoodsPageAndRefresh() {
        openShop(null)
        val tabLayout = tabs().getCurrentTabFragment()!!.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Tab 0 covers all goods, followed by one tab per category.
        assertEquals(listOf("Все", "Одежда", "Техника"), (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!!.text.toString() })
        waitFor("first page") { pagerList().adapter?.itemCount == 10 }
        scrollToEnd(pagerList())
        // Ten goods per page: 10 after the first page, then 12 once the second page adds the
        // remaining 2.
        waitFor("next page") { pagerList().adapter?.itemCount == 12 }
        pullToRefresh(pagerList().parent as SwipeRefreshLayout)
        waitFor("refresh") { pagerList().adapter?.itemCount == 10 }
        tabLayout.getTabAt(1)!!.select()
        // Selecting the first category tab replaces the list with that category's 5 goods.
        waitFor("category") { pagerList().adapter?.itemCount == 5 && shows("Кепка") }
    }

    @Test
    fun buyingWithEnoughPointsShowsTheMessageAndTakesThePoints() {
        openShop("seed-vk-2")
        val before = score()
        tapFirstGood()
        buyDialog()!!.requireView().findViewById<android.view.View>(R.id.btnPay).performClick()
        waitFor("message") { dialogMessage()?.startsWith("Вы купили «Футболка»") == true }
        // The first good costs 100 points, so that much must come off the server balance.
        assertEquals(before - 100, score())
    }

    @Test
    fun buyingWithTooFewPointsIsRefused() {
        openShop("vk-poor-buyer-test")
        tapFirstGood()
        buyDialog()!!.requireView().findViewById<android.view.View>(R.id.btnPay).performClick()
        waitFor("refusal") { dialogMessage()?.startsWith("Недостаточно баллов") == true }
        // This buyer starts at 0 points and still has 0 after the refusal.
        assertEquals(0L, score())
    }

    @Test
    fun signedOutBuyingShowsTheError() {
        openShop(null)
        tapFirstGood()
        // Signed out, no buy dialog opens; only the error message is shown.
        assertNull(buyDialog())
        assertEquals("Вы не авторизованы для совершения покупок", dialogMessage())
    }

    @Test
    fun closingTheDialogBuysNothing() {
        openShop("seed-vk-3")
        val before = score()
        tapFirstGood()
        assertTrue(buyDialog()!!.isVisible)
        buyDialog()!!.requireView().findViewById<android.view.View>(R.id.btnClose).performClick()
        settle()
        assertNull(buyDialog())
        assertEquals(before, score())
    }
}
