/*
 * Robolectric tests of the survey details screen, run against the app's real backend calls. Each
 * test either launches the app and skips sign-in or signs in with a VK token, then opens a survey
 * by id. It then checks the screen through its texts, dialogs and the YouTube player view, and at
 * times through the fragment's own `surveyItem` and `presenter`. Steps that wait on a network
 * reply use `waitFor` polling rather than a single check.
 */
package io.welretix.ytteam

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.welretix.ytteam.service.model.survey.Questianary
import io.welretix.ytteam.service.model.survey.SurveyDetailsResponse
import io.welretix.ytteam.view.SignupFragment
import io.welretix.ytteam.view.home.SurveyDetailsFragment
import io.welretix.ytteam.view.home.YOUTUBE_ID
import io.welretix.ytteam.view.home.YoutubeFullScreenActivity
import io.welretix.ytteam.view.profile.UserDetailFragment
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Every test in this class runs on a screen 2000dp tall.
 */
@Config(qualifiers = "h2000dp")
class SurveyDetailsTest : AppTestBase() {

    /**
     * Casts whatever screen is current, so it throws unless the details fragment is showing; call
     * it only after `openSurvey`.
     */
    private fun details() = screen() as SurveyDetailsFragment

    private fun player() = activity.findViewById<YouTubePlayerView>(R.id.youtubePlayer)

    /**
     * Leaves the user signed out, which is what the like and top-user tests rely on.
     */
    private fun skipAndOpen(id: Int) {
        launch()
        click(R.id.skipBtn)
        openSurvey(id)
    }

    @Test
    fun detailsShowSurveyQuestionsTimeLikesAndTopUsers() {
        skipAndOpen(1)
        for (text in listOf("Новый смартфон", "Какой бренд у смартфона?", "Понравилось ли видео?", "3", "ТОП3 пользователей", "olga", "masha")) {
            assertTrue("shows $text", shows(text))
        }
        // The remaining time reads as days, hours and minutes. The last minute digit is a
        // wildcard, so the check still passes if a few minutes go by between seeding and this
        // assertion.
        assertTrue(texts().any { it.matches(Regex("1 д\\. 23 ч\\. 5\\d мин\\.")) })
    }

    @Test
    fun likeAndUnlikeChangeTheCountAndSignedOutAsksToSignIn() {
        skipAndOpen(2)
        clickText("Нравится")
        assertEquals("Для того, чтобы ответить на вопрос, вам нужно авторизоваться.", dialogMessage())
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(screen() is SignupFragment)
        signInVk("vk-like-test")
        openSurvey(2)
        // The count is read after signing in, so the test never depends on how many likes the
        // survey was seeded with.
        val before = details().surveyItem.likeCnt
        clickText("Нравится")
        // The like request is asynchronous. The test waits for both the count to rise by one and
        // the button to flip to its "unlike" label.
        waitFor("like") { details().surveyItem.likeCnt == before + 1 && shows("Не нравится") }
        clickText("Не нравится")
        waitFor("unlike") { details().surveyItem.likeCnt == before && shows("Нравится") }
    }

    @Test
    fun answerNeedsTheWatchedVideoAndIsStored() {
        signInVk("vk-answer-test")
        openSurvey(6)
        activity.findViewById<EditText>(R.id.editAnswer).setText("1")
        click(R.id.sendBtn)
        // The first attempt must be refused, because the video has not been watched yet.
        assertEquals("Для ответа на вопрос необходимо просмотреть видео.", dialogMessage())
        dialog()!!.dismiss()
        // The player starts paused; play it to its end.
        waitFor("player paused at 1 s") { texts().any { it.endsWith("PAUSED 1 / 30") } }
        // Clicking the player's second child starts playback.
        player().getChildAt(1).performClick()
        // Advances the main looper 31 seconds, past the 30-second duration, so playback reaches
        // its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        // Marking the video watched takes a round trip, so this wait is allowed 20000 instead of
        // the default.
        waitFor("video watched", 20000) { details().surveyItem.isVideoWatched }
        activity.findViewById<EditText>(R.id.editAnswer).setText("1")
        click(R.id.sendBtn)
        waitFor("answer stored") { shows("Ваш ответ: 1") }
    }

    @Test
    fun commentSentThroughThePresenterIsStored() {
        signInVk("vk-comment-test")
        openSurvey(7)
        // The comment goes through the presenter directly, not through the input field. It is then
        // read back from the API to show the server stored it.
        details().presenter.sendComment(7, "Отличное видео")
        settle(1000)
        val comments = authApi().getQuestionariesInfo("", 7, 0).blockingFirst().comments
        assertTrue(comments.any { it.text == "Отличное видео" })
    }

    @Test
    fun fullScreenOpensAndItsBackArrowCloses() {
        skipAndOpen(1)
        // Waits until the player shows the video id, so the full-screen control has a video to
        // pass on.
        waitFor("player") { texts().any { it.startsWith("dQw4w9WgXcQ") } }
        player().getChildAt(2).performClick()
        // Robolectric records the intent without starting the activity. The test builds the
        // activity from that same intent to check its back arrow.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(YoutubeFullScreenActivity::class.java.name, started.component!!.className)
        assertEquals("dQw4w9WgXcQ", started.getStringExtra(YOUTUBE_ID))
        val fullScreen = Robolectric.buildActivity(YoutubeFullScreenActivity::class.java, started).setup().get()
        fullScreen.findViewById<android.view.View>(R.id.arrow_back).performClick()
        assertTrue(fullScreen.isFinishing)
    }

    @Test
    fun topUserOpensTheirProfile() {
        skipAndOpen(1)
        clickText("olga")
        waitFor("profile") { screen() is UserDetailFragment }
    }

    @Test
    fun surveyIsActiveBeforeItsDeadlineAndUnderItsAnswerLimit() {
        skipAndOpen(1)
        val now = System.currentTimeMillis()
        // Builds a copy of the loaded survey with the given window and counts, and passes it to
        // `showData` with a fresh question. It returns the `activeSurvey` flag that `showData`
        // sets on that question.
        fun active(start: Long, end: Long, count: Int, limit: Int): Boolean {
            val item = details().surveyItem.copy(timeForCompletionStart = Date(start), timeForCompletion = Date(end), currentCnt = count, limitCnt = limit)
            val question = Questianary("?", "", 1, false, false, false)
            details().showData(SurveyDetailsResponse(item, arrayListOf(), arrayListOf(question), arrayListOf(), now))
            return question.activeSurvey
        }
        assertTrue(active(now - 1000, now + 1000, 0, 1))
        assertFalse(active(now - 2000, now - 1000, 0, 1))
        // An end equal to `now` already counts as over.
        assertFalse(active(now - 2000, now, 0, 1))
        // Equal start and end: no deadline.
        assertTrue(active(now - 5000, now - 5000, 0, 1))
        // With no deadline, only the answer limit applies: 1 answer of a limit of 1 makes the
        // survey inactive.
        assertFalse(active(now - 5000, now - 5000, 1, 1))
        assertFalse(active(now - 1000, now + 1000, 2, 1))
    }
}
