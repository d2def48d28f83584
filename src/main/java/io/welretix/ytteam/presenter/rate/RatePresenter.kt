/*
 * Pages through rating data in chunks of 20 by keeping take and skip counters. Those counters go
 * to the API along with the stored refresh token and user id. Refresh restarts from the first
 * chunk and passes refresh=true to the view, while paging passes false.
 */
package io.welretix.ytteam.presenter.rate

import com.ironz.binaryprefs.Preferences

import io.welretix.ytteam.data.common_network.CommonApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class RatePresenter @Inject constructor(
        private val rateApiInterface: CommonApi,
        private val preferences: Preferences
) :
        RateContract.Presenter {
    private var view: RateContract.View? = null
    var disposable: Disposable? = null
    /**
     * Page size. Both onLoadNextPage and onRefresh set it to 20 before any request.
     */
    private var take = 0
    /**
     * Offset of the next page. onLoadData reads it when the call is built, and the caller advances
     * it afterwards.
     */
    private var skip = 0
    override fun viewProfile(id: Int) {
        view?.toProfileDetailsScreen(id)
    }

    override fun onLoadNextPage(rateCount: Int) {
        if (take != 20) take = 20
        view?.showProgress(true)
        // no further pages once 100 entries are loaded
        if (rateCount >= 100) {
            view?.showProgress(false)
            return
        }
        onLoadData()
        // The request above captured skip before this line runs. So the first call asks for skip 0
        // and leaves skip at 20, and the next asks for 20 and leaves it at 40.
        skip += if (take == 0) 20 else take
    }

    override fun onRefresh() {
        skip = 0
        take = 20
        view?.showProgress(true)
        onLoadData(true)
        // After a refresh skip is 20, so the next page request continues from the second chunk.
        skip += if (take != 0) take else 20
    }

    private fun onLoadData(refresh: Boolean = false) {
        val token = "Bearer ${preferences.getString("token_auth", "")}"
        // getRateInfo receives this stored refresh token and the user id along with take and skip.
        val refreshToken = preferences.getString("refresh_token", "")
        val id = preferences.getInt("id_user", 0)
        disposable = rateApiInterface.getRateInfo(refreshToken, take, skip, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.showProgress(false)
                            // refresh lets the view tell a refreshed first chunk apart from an
                            // appended page.
                            view?.showData(response, refresh)
                        },
                        { error ->
                            view?.showProgress(false)
                            view?.showErrorMessage(error)
                        }
                )
    }

    override fun attach(view: RateContract.View) {
        this.view = view
    }

    override fun detach() {
        this.view = null
    }
}
