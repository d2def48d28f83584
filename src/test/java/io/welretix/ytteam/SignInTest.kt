/*
 * Covers the entry flows: which screen shows with and without a stored token, VK and YouTube
 * sign-in storing tokens, and a cancelled Google sign-in. It also covers skipping, signing in from
 * the profile tab, sending the device id only once, and a refused sign-in. Google sign-in is
 * finished by handing the activity a result intent that carries an account built from JSON.
 */
package io.welretix.ytteam

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import io.welretix.ytteam.view.SignupFragment
import io.welretix.ytteam.view.TabFragment
import io.welretix.ytteam.view.profile.ProfileDetailFragment
import io.welretix.ytteam.view.profile.UnauthorizedFragment
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SignInTest : AppTestBase() {

    @Test
    fun startWithoutTokenShowsSignUpAndWithTokenShowsTabs() {
        launch()
        assertTrue(screen() is SignupFragment)
        assertTrue(shows("Войти через ВКонтакте") && shows("Войти через YouTube") && shows("Пропустить"))
        signInVk("vk-start-test")
        // With a token stored, the second launch goes straight to the tabs.
        launch()
        assertTrue(screen() is TabFragment)
    }

    @Test
    fun vkSignInStoresTokensAndOpensTabs() {
        signInVk("vk-sign-in-test")
        assertTrue(prefs.getString("refresh_token", "").isNotEmpty())
        assertTrue(prefs.getInt("id_user", 0) > 0)
        waitFor("tabs") { screen() is TabFragment }
    }

    @Test
    fun youtubeSignInStoresTokensAndOpensTabs() {
        launch()
        click(R.id.authYoutubeBtn)
        val started = shadowOf(activity).nextStartedActivityForResult
        // Takes the first public method that accepts one String and returns GoogleSignInAccount,
        // used as a factory that builds the account from JSON.
        val factory = GoogleSignInAccount::class.java.methods.first {
            it.parameterTypes.contentEquals(arrayOf(String::class.java)) && it.returnType == GoogleSignInAccount::class.java
        }
        // expirationTime is in epoch seconds and set one hour ahead, so the account is not
        // expired.
        val account = factory.invoke(null, """{"id":"UCyoutubetest","serverAuthCode":"auth-code","email":"yt@example.com",
            "expirationTime":${System.currentTimeMillis() / 1000 + 3600},"obfuscatedIdentifier":"yt","grantedScopes":[]}""")
        // Puts the account and a success status into the result intent under the extra names it is
        // read back from.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account as GoogleSignInAccount).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        waitFor("tabs") { screen() is TabFragment }
        assertTrue(prefs.getString("token_auth", "").isNotEmpty())
    }

    @Test
    fun cancelledGoogleSignInChangesNothing() {
        launch()
        click(R.id.authYoutubeBtn)
        val started = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result carries no account, so neither the screen nor the stored token may
        // change.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, Intent())
        settle()
        assertTrue(screen() is SignupFragment)
        assertEquals("", prefs.getString("token_auth", ""))
    }

    @Test
    fun skipOpensTabsWithoutToken() {
        launch()
        click(R.id.skipBtn)
        settle()
        assertTrue(screen() is TabFragment)
        assertEquals("", prefs.getString("token_auth", ""))
    }

    @Test
    fun signInFromProfileTabLandsOnProfile() {
        launch()
        click(R.id.skipBtn)
        selectTab(3)
        assertTrue(tabs().getCurrentTabFragment() is UnauthorizedFragment)
        signInVk("vk-profile-tab-test")
        waitFor("profile") { tabs().getCurrentTabFragment() is ProfileDetailFragment }
    }

    @Test
    fun deviceIdIsSentOnce() {
        // A distinct ANDROID_ID lets the server's device list be counted for this test alone.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-once-test")
        launch()
        waitFor("device flag") { prefs.getBoolean("device_id_sent", false) }
        launch()
        settle()
        // The second launch finds device_id_sent set and sends nothing, so the server holds one
        // entry.
        assertEquals(1, server.devices.count { it == "device-once-test" })
    }

    @Test
    fun refusedSignInShowsTheError() {
        launch()
        // The server refuses this VK token with 403, which shows up in the error dialog.
        returnFromVk("banned-vk")
        waitFor("error") { dialog()?.isShowing == true }
        assertTrue(dialogMessage()!!.contains("403"))
        assertTrue(screen() is SignupFragment)
        (screen() as SignupFragment).showErrorMessage(SocketTimeoutException())
        // An exception without a message is shown by its class name.
        assertEquals("java.net.SocketTimeoutException", dialogMessage())
    }
}
