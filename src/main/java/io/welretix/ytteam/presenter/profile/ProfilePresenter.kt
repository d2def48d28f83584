/*
 * Drives the profile screen. Requests use the user id or auth token stored in preferences, run the
 * API call on the IO scheduler and deliver the result on the Android main thread. Progress is
 * shown before each request and hidden on both success and error. The view is held between attach
 * and detach, and every callback reaches it through a safe call, so results that arrive while
 * detached reach no view.
 */
package io.welretix.ytteam.presenter.profile

import com.ironz.binaryprefs.Preferences

import io.welretix.ytteam.data.auth.auth_network.AuthApi
import io.welretix.ytteam.service.model.profile.NickRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfilePresenter @Inject constructor(
        private val profileApiInterface: AuthApi,
        private val preferences: Preferences
) :
        ProfileContract.Presenter {
    private var view: ProfileContract.View? = null
    /**
     * Holds only the subscription of the latest request, because each new request overwrites it.
     */
    var disposable: Disposable? = null

    override fun onGetInfo(id: Int?) {
        view?.showProgress(true)
        // Falls back to 0 when no id is stored. It is used only when id is null.
        val myId = preferences.getInt("id_user", 0)
        if (id != null) {
            // -10 is the id a discarded rating row carries: no request starts for it.
            if (id != -10) {
                getUserData(id)
            } else {
                // Progress was turned on above, and no callback will run for this id, so this
                // branch must turn progress off itself.
                view?.showProgress(false)
            }
        } else {
            // With no id given, the own profile is loaded.
            getUserData(myId)
        }
    }

    /**
     * Shared by onGetInfo and onGetMyProfile. Both turn progress on first, and both outcomes here
     * turn it off.
     */
    private fun getUserData(id: Int) {
        disposable = profileApiInterface.getProfileInfo(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.showProgress(false)
                            view?.loadProfileSuccess(response)
                        },
                        { error ->
                            view?.showProgress(false)
                            // Errors go to the error display declared by the base view contract.
                            view?.showErrorMessage(error)
                        }
                )
    }

    override fun onGetMyProfile() {
        view?.showProgress(true)
        // Uses the same fallback as onGetInfo: 0 if no id has been stored.
        val id = preferences.getInt("id_user", 0)
        getUserData(id)
    }

    override fun attach(view: ProfileContract.View) {
        this.view = view
    }

    override fun onEditNick(nick: String) {
        // Puts the stored token after the prefix "Bearer " and passes the result to the API with
        // the new nick.
        val token = "Bearer ${preferences.getString("token_auth", "")}"
        view?.showProgress(true)
        disposable = profileApiInterface.setNick(token, NickRequest(nick)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view?.showProgress(false)
                            // A successful nick change sends the same success signal as a photo
                            // upload.
                            view?.loadPhoto(true)
                        },
                        { error ->
                            view?.showProgress(false)
                            view?.showErrorMessage(error)
                        }
                )
    }

    override fun detach() {
        // Detach does not dispose the subscription, so a pending request still completes, but its
        // result reaches no view.
        this.view = null
    }

    override fun onUploadPhoto(path: String) {
        view?.showProgress(true)
        val token = "Bearer ${preferences.getString("token_auth", "")}"
        val file = File(path)
        // The file's content becomes the request body with a generic image type. It is then
        // wrapped as the multipart part named file under the file's own name, so /sdcard/a.jpg is
        // sent as part file named a.jpg.
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        disposable = profileApiInterface.uploadProfilePhoto(token, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view?.showProgress(false)
                            view?.loadPhoto(true)
                        },
                        { error ->
                            view?.showProgress(false)
                            view?.showErrorMessage(error)
                        }
                )
    }

}
