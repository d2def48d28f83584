/*
 * Pairs the profile screen with its presenter: the presenter fetches a profile, uploads a photo or
 * sets a nick, and the view gets progress, profile data and success signals.
 */
package io.welretix.ytteam.presenter.profile

import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.service.model.profile.ProfileResponse

class ProfileContract{
    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun loadProfileSuccess(data: ProfileResponse)
        fun loadPhoto(show: Boolean)

    }
    interface Presenter : BaseContract.Presenter<View> {
        fun onGetInfo(id: Int?)
        fun onGetMyProfile()
        fun onUploadPhoto(path: String)
        fun onEditNick(nick: String)
    }
}
