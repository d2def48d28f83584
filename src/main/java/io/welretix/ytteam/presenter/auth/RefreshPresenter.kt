/*
 * Renews the stored access token when it is within five minutes of expiring. refresh reads the
 * token from Preferences and decodes its expiry with the JWT library. If renewal is due, it calls
 * updateToken with the saved refresh token and user id. A successful response overwrites all three
 * stored values and notifies the view, while any error wipes them and sends the view to login.
 */
package io.welretix.ytteam.presenter.auth

import com.auth0.android.jwt.JWT
import com.ironz.binaryprefs.Preferences
import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.service.model.auth.AuthResponse
import io.welretix.ytteam.service.model.auth.RefreshTokenRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class RefreshPresenter @Inject constructor(private val auth: CommonApi, private val preferences: Preferences) :
    RefreshContract.Presenter {
    var disposable: Disposable? = null
    private var view: RefreshContract.View? = null
    /**
     * These multiply to the refresh window in milliseconds: 1000 * 60 * 5 = 300000, i.e. five
     * minutes.
     */
    val mills = 1000
    val sec = 60
    val min = 5

    override fun refresh() {
        var token = preferences.getString("token_auth", "")
        // An empty token is the no-session default, so nothing is sent.
        if (token.length > 0) {
            var jwt = JWT(token)
            var expiresAt = jwt.expiresAt
            // Milliseconds left until expiry; an already expired token gives a negative delta,
            // which is also below the threshold and is refreshed.
            var delta = expiresAt!!.time - System.currentTimeMillis()
            // For example, 120000 ms left is below 300000, so a refresh starts; 600000 ms left
            // does nothing.
            if (delta < (mills * sec * min)) {
                var refreshToken = preferences.getString("refresh_token", "")
                var userId = preferences.getInt("id_user", 0)
                disposable = auth.updateToken(RefreshTokenRequest(refreshToken, userId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { response: AuthResponse ->
                        saveToken(response)
                    },
                        Consumer { _: Throwable? ->
                            clearToken()
                        })


            }

        }

    }

    override
    fun attach(view: RefreshContract.View) {
        this.view = view
    }

    override
    fun detach() {
        view = null
    }

    /**
     * Resets the three keys to the same defaults refresh treats as no session, then calls the
     * view's goToLogin.
     */
    private fun clearToken() {
        preferences.edit().putString("refresh_token", "")
            .putString("token_auth", "")
            .putInt("id_user", 0)
            .apply()
        view?.goToLogin()
    }


    private fun saveToken(result: AuthResponse) {
        preferences.edit().putString("refresh_token", result.refreshToken)
            .putString("token_auth", result.accessToken)
            .putInt("id_user", result.userDbId)
            .apply()

        // The view is notified after the new values are queued for writing.
        view?.loadAuthSuccess(result)
    }

}
