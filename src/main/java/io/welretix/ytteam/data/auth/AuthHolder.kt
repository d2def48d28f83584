package io.welretix.ytteam.data.auth

import com.ironz.binaryprefs.Preferences
import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.service.model.auth.RefreshTokenRequest

/**
 * The auth state that MainInterceptor and MainAuthenticator share. Tokens live in preferences
 * under the keys that AuthPresenter and RefreshPresenter use.
 */
class AuthHolder(
    private val commonApi: CommonApi,
    private val preferences: Preferences,
    private val view: BaseContract.View
) {

    val token: String
        get() = preferences.getString("token_auth", "")

    /**
     * Runs on OkHttp's thread and blocks on the refresh call. On failure the tokens are cleared,
     * as RefreshPresenter clears them, the view goes to sign-in, and false is returned.
     */
    @Synchronized
    fun refresh(): Boolean {
        val refreshToken = preferences.getString("refresh_token", "")
        val userId = preferences.getInt("id_user", 0)
        return try {
            val result = commonApi.updateToken(RefreshTokenRequest(refreshToken, userId)).blockingGet()
            preferences.edit().putString("refresh_token", result.refreshToken)
                .putString("token_auth", result.accessToken)
                .putInt("id_user", result.userDbId)
                .apply()
            true
        } catch (e: Exception) {
            preferences.edit().putString("refresh_token", "")
                .putString("token_auth", "")
                .putInt("id_user", 0)
                .apply()
            view.goToLogin()
            false
        }
    }

    fun showServerError(code: Int) = view.showServerError(code)
}
