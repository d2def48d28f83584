package io.welretix.ytteam.presenter.auth

import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.service.model.auth.AuthResponse

/**
 * Keeps the stored access token fresh. The view hears of a new token, or goToLogin when refreshing
 * fails.
 */
class RefreshContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun refresh()
    }

    interface View : BaseContract.View {
        fun loadAuthSuccess(result: AuthResponse)
    }
}
