/*
 * Declares the pair of interfaces an auth screen and its presenter implement: the presenter takes
 * sign-in tokens, a channel id and a device id, and the view shows progress, the auth result and
 * navigation.
 */
package io.welretix.ytteam.presenter.auth

import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.service.model.auth.AuthResponse

class AuthContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun onVkClick(token: String)
        fun onYTClick(token: String, channalId: String)
        fun onSkipClick()
        fun onDeviceIdSend(deviceId: String)
    }

    interface View : BaseContract.View {
        fun loadAuthSuccess(auth: AuthResponse)
        fun showProgress(show: Boolean)
        fun toMainScreen()
    }
}
