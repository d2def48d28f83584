/*
 * Declares the view and presenter interfaces for the paged survey list, where the presenter loads
 * pages by filter and reports progress and data back through the view.
 */
package io.welretix.ytteam.presenter.survey

import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.presenter.FilterType
import io.welretix.ytteam.service.model.survey.SurveyResponse

class SurveyContract {

    interface View : BaseContract.View {
        fun showProgress(show: Boolean)
        fun toSurveyDetailsScreen(id: Int)
        /**
         * SurveyPresenter passes refresh as true only from onRefresh.
         */
        fun showData(data: SurveyResponse, refresh: Boolean = false)
    }

    interface Presenter : BaseContract.Presenter<View> {
        var take: Int
        fun onLoadNextPage(filterType: FilterType)
        fun onRefresh(filterType: FilterType)
        fun toSurveyDetailScreen(id: Int)
        fun onLikeClick(token: String)
    }
}
