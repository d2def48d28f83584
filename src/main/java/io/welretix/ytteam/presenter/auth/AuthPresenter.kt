/*
 * Turns sign-in actions into CommonApi calls and writes the returned tokens to Preferences. Each
 * request runs on the IO scheduler and reports back on the main thread. The view's progress
 * indicator is switched on before the call and off on both success and failure, and errors go to
 * showErrorMessage. View callbacks fire only between attach and detach because every call is
 * null-safe, but preference writes happen whether or not a view is attached.
 */
package io.welretix.ytteam.presenter.auth

import com.ironz.binaryprefs.Preferences
import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.service.model.auth.AuthRequest
import io.welretix.ytteam.service.model.auth.AuthResponse
import io.welretix.ytteam.service.model.auth.DeviceIdRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Response

class AuthPresenter @Inject constructor(private val auth: CommonApi, private val preferences: Preferences) :
    AuthContract.Presenter {
    /**
     * Holds the subscription of the latest request started by any method below; each new request
     * overwrites it.
     */
    var disposable: Disposable? = null
    private var view: AuthContract.View? = null


    override fun attach(view: AuthContract.View) {
        this.view = view
    }


    override fun onDeviceIdSend(deviceId: String) {
        // Once the device_id_sent flag is stored, later calls return at once without touching the
        // view. The flag is written only in the success branch, so after a failure the next call
        // posts again.
        if (preferences.getBoolean("device_id_sent", false))
            return
        view?.showProgress(true)

        // The flag is set for every emitted Response, without reading its body or status.
        disposable = auth.postDeviceId(DeviceIdRequest(deviceId)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: Response<Void> ->
                preferences.edit().putBoolean("device_id_sent", true).apply()

                view?.showProgress(false)
            },
                Consumer { e: Throwable ->
                    view?.showProgress(false)

                    view?.showErrorMessage(e)
                })

    }

    override fun onSkipClick() {
    }


    override fun onYTClick(token: String, channalId: String) {
        view?.showProgress(true)

        // YouTube sign-in sends the token together with the channel id; the tokens are written
        // before loadAuthSuccess and toMainScreen are called.
        disposable = auth.authYoutube(AuthRequest(token, channalId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: AuthResponse ->

                saveToken(response)

                view?.showProgress(false)

                view?.loadAuthSuccess(response)
                view?.toMainScreen()
            },
                Consumer { e: Throwable ->
                    view?.showProgress(false)

                    view?.showErrorMessage(e)
                })
    }

    override fun onVkClick(token: String) {
        view?.showProgress(true)

        // VK sign-in reuses AuthRequest with an empty channel id.
        disposable = auth.authVK(AuthRequest(token, ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: AuthResponse ->

                view?.showProgress(false)
                // Unlike onYTClick, progress is hidden before the tokens are saved; the two flows
                // differ only in when the indicator disappears.
                saveToken(response)
                view?.loadAuthSuccess(response)
                view?.toMainScreen()

            },
                Consumer { e: Throwable ->
                    view?.showProgress(false)

                    view?.showErrorMessage(e)
                })
    }

    /**
     * Stores both tokens and the user's database id in one apply() batch. RefreshPresenter reads
     * and clears these same three keys, so renaming one here breaks refresh.
     */
    private fun saveToken(result: AuthResponse) {
        preferences.edit().putString("refresh_token", result.refreshToken)
            .putString("token_auth", result.accessToken)
            .putInt("id_user", result.userDbId)
            .apply()
    }

    override
    /**
     * Only drops the view reference; a request in flight still completes, and on success it still
     * saves tokens.
     */
    fun detach() {
        view = null
    }
}
