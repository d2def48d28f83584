/*
 * UI tests for the rating tab and for profiles, run by default on a tall h2000dp screen. They sign
 * in through AppTestBase, switch tabs and wait for lists and texts. Together they check rating
 * paging and refresh, the own profile's nick and photo upload, and logout. They also cover leaving
 * a user profile before its data arrives and the profile fragment's progress handling after its
 * state is saved.
 */
package io.welretix.ytteam

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.welretix.ytteam.view.Screens
import io.welretix.ytteam.view.SignupFragment
import io.welretix.ytteam.view.TabFragment
import io.welretix.ytteam.view.profile.ProfileDetailFragment
import io.welretix.ytteam.view.profile.UserDetailFragment
import java.io.File
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "h2000dp")
class RateProfileTest : AppTestBase() {

    /**
     * Reads the current tab's list, so it is only the rating list while tab 1 is selected.
     */
    private fun rateList() = tabs().getCurrentTabFragment()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    private fun profile() = tabs().getCurrentTabFragment()!!.requireView()

    private fun profileFragment() = tabs().getCurrentTabFragment() as ProfileDetailFragment

    /**
     * Waits for the registration text, not just the fragment, so the profile data has loaded
     * before the test goes on.
     */
    private fun signInAndOpenProfile(token: String) {
        signInVk(token)
        waitFor("tabs") { screen() is TabFragment }
        selectTab(3)
        waitFor("profile") { tabs().getCurrentTabFragment() is ProfileDetailFragment && shows("Регистрация") }
    }

    /**
     * Overrides the class-wide qualifier with a shorter h640dp screen for this test only.
     */
    @Test
    @Config(qualifiers = "h640dp")
    fun ratingShowsOwnPlaceAndUsersPagesRefreshesAndOpensAProfile() {
        signInVk("seed-vk-1")
        waitFor("tabs") { screen() is TabFragment }
        selectTab(1)
        // 21 items are the own-place header at position 0 plus one page of 20 users.
        waitFor("first page") { rateList().adapter?.itemCount == 21 }
        settle()
        val header = rateList().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", header.findViewById<TextView>(R.id.txtPlace).text.toString())
        assertEquals("1000", header.findViewById<TextView>(R.id.txtScore).text.toString())
        scrollToEnd(rateList())
        waitFor("next page") { rateList().adapter!!.itemCount > 21 }
        pullToRefresh(rateList().parent as SwipeRefreshLayout)
        // Refresh drops the extra pages, leaving header plus first page.
        waitFor("refresh") { rateList().adapter?.itemCount == 21 }
        // Scrolling back to the top lays out the row with "ivan" again, so clickText can find it.
        rateList().scrollToPosition(0)
        settle()
        clickText("ivan")
        waitFor("user profile") { screen() is UserDetailFragment && shows("Иван Петров") }
        // This user's YouTube button is hidden. The VK button starts an ACTION_VIEW intent for the
        // user's page.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnYoutube).visibility)
        click(R.id.btnVk)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://vk.com/id1", started.dataString)
    }

    @Test
    fun ownProfileShowsDetailsAndStoresANick() {
        signInAndOpenProfile("vk-nick-test")
        assertTrue(shows("Пройдено опросов: 0"))
        assertTrue(shows("Пользователь ВКонтакте"))
        profile().findViewById<EditText>(R.id.editNick).setText("nick-test")
        click(R.id.addNickBtn, profile())
        waitFor("nick") { shows("nick-test") && profile().findViewById<View>(R.id.editNick).visibility == View.GONE }
    }

    /** Opens a user's profile and leaves it before its data can arrive. */
    private fun openUserAndLeave(id: Int) {
        // Pushes the user's details onto the back stack and pops it at once.
        // executePendingTransactions runs both steps synchronously, before any reply for that
        // screen can arrive.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, Screens.UserDetails(id).fragment).addToBackStack("profile_details").commit()
        activity.supportFragmentManager.executePendingTransactions()
        activity.onBackPressed()
        activity.supportFragmentManager.executePendingTransactions()
    }

    @Test
    fun profilesLoadAfterAUserProfileIsLeftEarly() {
        signInVk("seed-vk-1")
        waitFor("tabs") { screen() is TabFragment }
        openUserAndLeave(2)
        // Gives late replies for the left screen a second to arrive; the app must still be on the
        // tabs afterwards.
        settle(1000)
        assertTrue(screen() is TabFragment)
        selectTab(3)
        waitFor("own profile") { shows("Регистрация") }
        assertTrue(shows("+7 900 000-00-01"))
        openUserAndLeave(1)
        // Passes only once no progress fragment is left behind by the second early leave.
        waitFor("own profile again") { profileFragment().childFragmentManager.findFragmentByTag("bf_progress") == null }
    }

    @Test
    fun progressIsNotShownOnceTheStateIsSavedAndAnErrorWithoutMessageShows() {
        signInAndOpenProfile("vk-saved-state-test")
        profileFragment().showProgress(true)
        // After state is saved, fragment transactions must not be committed, so the two
        // showProgress calls below must neither add nor remove the progress fragment.
        controller.pause().saveInstanceState(Bundle()).stop()
        profileFragment().showProgress(false)
        profileFragment().showProgress(true)
        assertNull(profileFragment().childFragmentManager.findFragmentByTag("bf_progress"))
        controller.start().resume()
        // An exception with no message is shown by its class name.
        profileFragment().showErrorMessage(SocketTimeoutException())
        assertEquals("java.net.SocketTimeoutException", dialogMessage())
    }

    @Test
    fun addingAPhotoUploadsIt() {
        signInAndOpenProfile("vk-photo-test")
        click(R.id.addPhotoBtn, profile())
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Answers the ACTION_GET_CONTENT request as a picker would, with a file Uri pointing at
        // the temp file.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor("avatar") { profile().findViewById<View>(R.id.addPhotoBtn).visibility == View.GONE }
        assertEquals(View.VISIBLE, profile().findViewById<View>(R.id.imageAvatar).visibility)
    }

    @Test
    fun logoutClearsTheTokensAndShowsSignUp() {
        signInAndOpenProfile("vk-logout-test")
        click(R.id.logoutBtn, profile())
        waitFor("sign-up") { screen() is SignupFragment }
        // Logout clears both the token and the user id.
        assertEquals("", prefs.getString("token_auth", ""))
        assertEquals(0, prefs.getInt("id_user", 0))
    }
}
