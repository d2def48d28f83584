/*
 * Pairs the rating list screen with its presenter: the presenter pages through or refreshes rating
 * data, and the view shows it or opens a profile.
 */
package io.welretix.ytteam.presenter.rate

import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.service.model.rate.RateResponse

class RateContract{
    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun showData(data: RateResponse, refresh: Boolean = false)
        fun toProfileDetailsScreen(id: Int)
    }
    interface Presenter : BaseContract.Presenter<View> {
        fun onLoadNextPage(rateCount: Int)
        fun viewProfile(id: Int)
        fun onRefresh()
    }
}
