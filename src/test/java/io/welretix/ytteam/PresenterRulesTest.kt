/*
 * Checks the paging and token-refresh rules of presenters in isolation. Each presenter gets a
 * Proxy API that records the method name and arguments of every call in calls and answers with
 * Single.never. No request ever completes, so the tests compare only the arguments each request
 * was made with. Preferences are a real BinaryPreferences store on the Robolectric application,
 * and the companion's jwt builds expiring tokens that other test classes use too.
 */
package io.welretix.ytteam

import android.os.Looper
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.reactivex.Single
import io.welretix.ytteam.data.auth.auth_network.AuthApi
import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.presenter.FilterType
import io.welretix.ytteam.presenter.YouTubeVideoState
import io.welretix.ytteam.presenter.YoutubePresenter
import io.welretix.ytteam.presenter.auth.RefreshPresenter
import io.welretix.ytteam.presenter.good.GoodPresenter
import io.welretix.ytteam.presenter.profile.ProfilePresenter
import io.welretix.ytteam.presenter.rate.RatePresenter
import io.welretix.ytteam.presenter.survey.SurveyPresenter
import java.lang.reflect.Proxy
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The paging and refresh rules of the presenters, against APIs that record their calls. */
@RunWith(RobolectricTestRunner::class)
class PresenterRulesTest {
    /**
     * Grows in call order across one test; args picks out the argument lists for one method name.
     */
    private val calls = ArrayList<Pair<String, List<Any?>>>()
    /**
     * Single.never leaves every request pending, so the presenters see neither a result nor an
     * error.
     */
    private inline fun <reified T> recorder() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls.add(method.name to (args?.toList() ?: emptyList()))
        Single.never<Any>()
    } as T
    private val api = recorder<CommonApi>()
    /**
     * A fresh instance per test, so values written in one test are seen by the presenters of that
     * test.
     */
    private val prefs = BinaryPreferencesBuilder(RuntimeEnvironment.getApplication()).build()

    private fun args(name: String) = calls.filter { it.first == name }.map { it.second }

    @Test
    fun surveyPagesAdvanceByTenAndRefreshRestarts() {
        val presenter = SurveyPresenter(api, prefs)
        // The asserted skips show that next page moves on by 10 even when the filter changes: LIST
        // at 0, MY at 10. onRefresh then restarts at 0, and BEST goes to 10.
        presenter.onLoadNextPage(FilterType.LIST)
        presenter.onLoadNextPage(FilterType.MY)
        presenter.onRefresh(FilterType.OPEN)
        presenter.onLoadNextPage(FilterType.BEST)
        // user_id, filter, type, take, skip
        assertEquals(listOf(listOf(0, "all", null, 10, 0), listOf(0, "mine", null, 10, 10),
            listOf(0, "uncompleted", null, 10, 0), listOf(0, "best", null, 10, 10)), args("getQuestionaries"))
    }

    @Test
    fun goodsPageByTenPerCategoryOrAll() {
        val presenter = GoodPresenter(api)
        presenter.onLoadNextPage()
        presenter.onLoadNextPage()
        presenter.onRefresh(3)
        presenter.onLoadNextPage(3)
        // Without a category, pages go to skip 0 and then 10. Refresh for category 3 starts that
        // category at 0, and its next page is at 10.
        assertEquals(listOf(listOf(10, 0), listOf(10, 10)), args("getItems"))
        assertEquals(listOf(listOf(3, 10, 0), listOf(3, 10, 10)), args("getCategoriesByItems"))
    }

    @Test
    fun ratingPagesByTwentyAndStopsAtHundred() {
        val presenter = RatePresenter(api, prefs)
        // Pages take 20: a count of 0 gives skip 0 and 21 gives skip 20. A count of 100 issues no
        // request, and refresh starts again at 0.
        presenter.onLoadNextPage(0)
        presenter.onLoadNextPage(21)
        presenter.onLoadNextPage(100)
        presenter.onRefresh()
        // refresh token, take, skip, user id
        assertEquals(listOf(listOf("", 20, 0, 0), listOf("", 20, 20, 0), listOf("", 20, 0, 0)), args("getRateInfo"))
    }

    @Test
    fun tokenIsRefreshedOnlyUnderFiveMinutesBeforeExpiry() {
        val presenter = RefreshPresenter(api, prefs)
        // Six minutes left is above the five-minute threshold, so no updateToken call is made.
        prefs.edit().putString("token_auth", jwt(expiresInSeconds = 6 * 60)).putString("refresh_token", "r").putInt("id_user", 7).apply()
        presenter.refresh()
        assertEquals(0, args("updateToken").size)
        // Four minutes left falls under the threshold, which yields exactly one refresh call.
        prefs.edit().putString("token_auth", jwt(expiresInSeconds = 4 * 60)).apply()
        presenter.refresh()
        assertEquals(1, args("updateToken").size)
        // An empty token is not refreshed at all.
        prefs.edit().putString("token_auth", "").apply()
        presenter.refresh()
        assertEquals(1, args("updateToken").size)
    }

    @Test
    fun profileWithoutAnIdIsTheOwnOne() {
        prefs.edit().putInt("id_user", 7).apply()
        // A null id falls back to the stored id_user, 7.
        ProfilePresenter(recorder<AuthApi>(), prefs).onGetInfo(null)
        assertEquals(listOf(listOf(7)), args("getProfileInfo"))
    }

    @Test
    fun videoTimelineIsPostedOnceTheDurationIsKnown() {
        prefs.edit().putInt("id_user", 7).apply()
        val presenter = YoutubePresenter(recorder<AuthApi>(), prefs, YouTubeVideoState())
        presenter.videoId = "abc"
        val player = YouTubePlayerView(RuntimeEnvironment.getApplication())
        // The first position arrives before the duration.
        presenter.youTubePlayerListener.onCurrentSecond(player, 1f)
        presenter.youTubePlayerListener.onVideoDuration(player, 30f)
        presenter.youTubePlayerListener.onCurrentSecond(player, 2f)
        // The timeline is sent asynchronously, so this polls for up to six seconds and idles the
        // main looper on each round so that posted work runs.
        val end = System.currentTimeMillis() + 6000
        while (args("sendVideoTimeLine").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Seconds become milliseconds: position 2 s gives 2000 and duration 30 s gives 30000. The
        // position reported before the duration is not the one posted.
        assertEquals(listOf(7, "abc", 2000L, 30000L), args("sendVideoTimeLine").firstOrNull())
    }

    companion object {
        /** An unsigned JWT; the app only reads its exp claim. */
        fun jwt(expiresInSeconds: Long): String {
            // JWT segments are URL-safe Base64 without padding.
            val encoder = Base64.getUrlEncoder().withoutPadding()
            // exp is in epoch seconds: milliseconds are divided by 1000, then the offset is added,
            // so 120 gives a token that expires two minutes from now.
            val exp = System.currentTimeMillis() / 1000 + expiresInSeconds
            // The header names no algorithm, and the third segment is a fixed text rather than a
            // real signature.
            return encoder.encodeToString("""{"alg":"none"}""".toByteArray()) + "." +
                encoder.encodeToString("""{"sub":"7","exp":$exp}""".toByteArray()) + ".sig"
        }
    }
}
