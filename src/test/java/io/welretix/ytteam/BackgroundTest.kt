/*
 * Drives the app under Robolectric against the test servers to check four things: token refresh
 * close to expiry, the job and alarm cycle behind background refresh, opening a survey from a
 * tapped push notification, and NTP time sync. Each test signs in or launches through AppTestBase
 * helpers. It then waits with waitFor until stored preferences, the shown fragment or a system
 * service shadow reach the expected state.
 */
package io.welretix.ytteam

import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import apiserver.SntpResponder
import com.auth0.android.jwt.JWT
import com.microsoft.appcenter.push.Push
import io.welretix.ytteam.PresenterRulesTest.Companion.jwt
import io.welretix.ytteam.view.SignupFragment
import io.welretix.ytteam.view.TabFragment
import io.welretix.ytteam.view.home.SurveyDetailsFragment
import io.welretix.ytteam.view.service.REFRESH_JOB_ID
import io.welretix.ytteam.view.service.UpdateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Token refresh in the tabs and in the background, push notifications and time sync. */
class BackgroundTest : AppTestBase() {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Two minutes is inside the five-minute window checked in PresenterRulesTest, so opening the
     * tabs must replace this token.
     */
    private fun signInWithTokenNearExpiry(vkToken: String) = signInVkWithToken(vkToken, jwt(expiresInSeconds = 120))

    @Test
    fun tokenNearExpiryIsRefreshedWhenTheTabsOpen() {
        val old = signInWithTokenNearExpiry("vk-refresh-tabs-test")
        launch()
        waitFor("new token") { prefs.getString("token_auth", "") != old }
        // The new token must outlive the next 30 minutes (30 * 60000 ms), so a re-saved two-minute
        // token fails here.
        assertTrue(JWT(prefs.getString("token_auth", "")).expiresAt!!.time > System.currentTimeMillis() + 30 * 60000)
        assertTrue(screen() is TabFragment)
    }

    @Test
    fun failedRefreshLeadsToSignUp() {
        signInWithTokenNearExpiry("vk-refresh-fail-test")
        // A refresh token the server rejects makes the refresh started by the tabs fail, which
        // clears the tokens.
        prefs.edit().putString("refresh_token", "expired").apply()
        launch()
        waitFor("sign-up") { screen() is SignupFragment }
        assertEquals("", prefs.getString("token_auth", ""))
    }

    @Test
    fun tabsStartTheBackgroundCycleWhoseServiceRefreshesAndArmsTheAlarm() {
        signInWithTokenNearExpiry("vk-refresh-service-test")
        launch()
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        waitFor("job") { scheduler.allPendingJobs.any { it.id == REFRESH_JOB_ID } }
        // A token one minute from expiry needs a refresh, so onStartJob returns true, meaning work
        // is still running when it returns.
        prefs.edit().putString("token_auth", jwt(expiresInSeconds = 60)).apply()
        val service = Robolectric.buildService(UpdateService::class.java).create().get()
        assertTrue(service.onStartJob(null))
        waitFor("alarm") { shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm() != null }
        // Once the refresh is done, the service has reported the job finished to the shadow.
        assertTrue(shadowOf(service).isJobFinished)
        // A fresh token needs no refresh, so the next job ends at once.
        assertFalse(Robolectric.buildService(UpdateService::class.java).create().get().onStartJob(null))
        val expiry = JWT(prefs.getString("token_auth", "")).expiresAt!!.time
        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The alarm fires one minute after the refreshed token's exp: an expiry at T gives
        // triggerAtMs T + 60000.
        assertEquals(expiry + 60000, alarm.triggerAtMs)
    }

    @Test
    fun tappedNotificationOpensItsSurvey() {
        launch()
        // Hands the running activity a new intent, as a tapped push would, with the survey id as a
        // string extra.
        controller.newIntent(Intent().putExtra(Push.EXTRA_MESSAGE_ID, "message-2").putExtra("QuestionaryId", "2"))
        waitFor("survey 2") { screen() is SurveyDetailsFragment && shows("Рецепт борща") }
    }

    @Test
    fun timeSyncsOverNtpAndAFailureShowsAToast() {
        launch()
        waitFor("clock offset") { context.getSharedPreferences("true_time", Context.MODE_PRIVATE).contains("clock_offset") }
        // With the responder stopped, the next sync gets no answer and fails.
        SntpResponder.stop()
        activity.syncTime()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Ошибка синхронизации времени" }
    }
}
