/*
 * Exercises the Dagger-built auth client against the test server. A request carrying a refused
 * token triggers a refresh and a retry, and a failed refresh clears the tokens and returns to
 * sign-up. Server errors reach the UI as dialogs. One test builds presenters by hand, with
 * java.lang.reflect.Proxy views that record each call and API wrappers that fail only
 * getCurrentTime, to see how the presenters report a server time that cannot be fetched.
 */
package io.welretix.ytteam

import io.reactivex.Single
import io.welretix.ytteam.PresenterRulesTest.Companion.jwt
import io.welretix.ytteam.data.auth.auth_network.AuthApi
import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.presenter.FilterType
import io.welretix.ytteam.presenter.survey.SurveyContract
import io.welretix.ytteam.presenter.survey.SurveyDetailsContract
import io.welretix.ytteam.presenter.survey.SurveyDetailsPresenter
import io.welretix.ytteam.presenter.survey.SurveyPresenter
import io.welretix.ytteam.service.model.profile.NickRequest
import io.welretix.ytteam.service.model.survey.AnswerRequest
import io.welretix.ytteam.view.SignupFragment
import java.lang.reflect.Proxy
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException

/** The auth client as Dagger joins it: bearer token, refresh on 401, and errors shown. */
class NetworkTest : AppTestBase() {

    /** Signed in, with a stored token that the server refuses and the app still thinks fresh. */
    private fun signInWithRefusedToken(vkToken: String) = signInVkWithToken(vkToken, jwt(expiresInSeconds = 3600))

    @Test
    fun unauthorizedCallRefreshesTheTokenAndRetries() {
        val refused = signInWithRefusedToken("vk-401-retry-test")
        // The first attempt gets 401 for the stored token; the client refreshes and retries, so
        // the call completes and the stored token changes.
        authApi().setNick("", NickRequest("retry-nick")).blockingGet()
        assertNotEquals(refused, prefs.getString("token_auth", ""))
        // Reading the profile back shows that the retried call took effect on the server.
        assertEquals("retry-nick", authApi().getProfileInfo(prefs.getInt("id_user", 0)).blockingGet().nick)
    }

    @Test
    fun failedRefreshClearsTheTokensAndShowsSignIn() {
        signInWithRefusedToken("vk-401-fail-test")
        // An unknown refresh token makes the refresh itself fail.
        prefs.edit().putString("refresh_token", "unknown").apply()
        val error = runCatching { authApi().setNick("", NickRequest("never")).blockingGet() }.exceptionOrNull()
        // When the refresh fails, the original 401 is what reaches the caller.
        assertEquals(401, (error as HttpException).code())
        assertEquals("", prefs.getString("refresh_token", ""))
        waitFor("sign-up") { screen() is SignupFragment }
        assertEquals("Для того, чтобы ответить на вопрос, вам нужно авторизоваться.", dialogMessage())
    }

    @Test
    fun missingServerTimeIsShownAsAnError() {
        launch()
        val shown = ArrayList<String>()
        // Records each view call as its name plus a leading Boolean argument, so
        // showProgress(false) becomes "showProgressfalse"; every call returns null.
        fun <T> view(type: Class<T>) = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            shown.add(method.name + (args?.firstOrNull() as? Boolean ?: ""))
            null
        })
        // Wraps a real API so that getCurrentTime fails with a timeout and every other method
        // passes through to the wrapped instance.
        fun <T> withoutTime(type: Class<T>, api: T) = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name == "getCurrentTime") Single.error<Any>(SocketTimeoutException()) else method.invoke(api, *(args ?: arrayOf()))
        })
        val common = (activity.application as YTteamApp).appComponent.retrofitCommon().create(CommonApi::class.java)
        SurveyPresenter(withoutTime(CommonApi::class.java, common), prefs).run {
            attach(view(SurveyContract.View::class.java))
            onRefresh(FilterType.LIST)
        }
        waitFor("list error") { "showErrorMessage" in shown }
        // Earlier calls may vary, so only the last two are checked: progress hidden, then the
        // error.
        assertEquals(listOf("showProgressfalse", "showErrorMessage"), shown.takeLast(2))
        shown.clear()
        SurveyDetailsPresenter(withoutTime(AuthApi::class.java, authApi()), prefs).run {
            attach(view(SurveyDetailsContract.View::class.java))
            onLoadData(1)
        }
        waitFor("details error") { "showErrorMessage" in shown }
        // The details presenter's whole sequence is fixed: progress on, progress off, error.
        assertEquals(listOf("showProgresstrue", "showProgressfalse", "showErrorMessage"), shown)
    }

    @Test
    fun refusedAnswerReachesShowServerError() {
        signInVk("vk-400-test")
        // Survey 3 is over.
        val error = runCatching { authApi().answerQuestion("", AnswerRequest(3, "Байкал"), 106, 0).blockingGet() }.exceptionOrNull()
        // The refused answer comes back to the caller as a 400 and is also shown to the user in
        // the error dialog.
        assertEquals(400, (error as HttpException).code())
        waitFor("error dialog") { dialogMessage() == "Данный опрос завершен. Ответы не принимаются." }
        assertTrue(dialog()!!.isShowing)
    }
}
