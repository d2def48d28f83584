/*
 * Pages through the survey list for a chosen filter, attaching the server's time to each page
 * before it reaches the view. onLoadNextPage loads with refresh false, and onRefresh restarts from
 * the first page with refresh true. Both advance skip right after starting the request, so the
 * next call asks for the following page.
 */
package io.welretix.ytteam.presenter.survey

import com.ironz.binaryprefs.Preferences
import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.presenter.FilterType
import io.welretix.ytteam.service.model.profile.TimeResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SurveyPresenter @Inject constructor(
    var surveyApiInterface: CommonApi,
    private val preferences: Preferences

): SurveyContract.Presenter {

    var disposable: Disposable?=null
    var view: SurveyContract.View?=null
    /**
     * Offset of the next page, changed only by the two public loaders.
     */
    private var skip=0
    override var take=0


    override fun onLoadNextPage(filterType: FilterType) {

        // take is forced to 10, so the increment below always adds 10 and pages run skip 0, 10,
        // 20.
        if (take!=10)take=10
        this.view?.showProgress(true)
        this.onLoadData(filterType)
        // onLoadData has already built the request with the old skip, so this only affects the
        // next page.
        skip+=if (take!=0)take else 10
    }

    override fun onRefresh(filterType: FilterType) {
        // Requests skip 0 and take 10, after which skip is 10 for the next page call.
        skip=0
        take=10
        this.view?.showProgress(true)
        this.onLoadData(filterType = filterType, refresh = true)
        skip+=if (take!=0)take else 10
    }

    override fun toSurveyDetailScreen(id: Int) {

    }

    private fun onLoadData(filterType: FilterType, refresh: Boolean=false){
        // Used as an expression with no else, so every FilterType needs a branch here.
        val type=when(filterType){
            FilterType.LIST->"all"
            FilterType.BEST->"best"
            FilterType.MY->"mine"
            FilterType.OPEN->"uncompleted"
        }
        // This is 0 when id_user was never stored.
        val user_id = preferences.getInt("id_user",0)
        this.view?.showProgress(true)
        disposable=surveyApiInterface.getQuestionaries(
            user_id = user_id,
            filter = type,
            type = null,
            take = take,
            skip = skip
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response->
                surveyApiInterface.getCurrentTime()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BiConsumer {
                            // The page is shown only with the server time. Otherwise the
                            // throwable, or a fixed IllegalStateException, is reported.
                            timeResponse: TimeResponse?, throwable: Throwable? ->
                        if (timeResponse?.timeInMillis != null) {
                            response.time = (timeResponse.timeInMillis)!!
                            this.view?.showProgress(false)
                            this.view?.showData(response,refresh)
                        } else {
                            // Without the server's time nothing is shown, so the failure is.
                            this.view?.showProgress(false)
                            this.view?.showErrorMessage(throwable ?: IllegalStateException("Нет времени сервера"))
                        }

                    })
            },{
                error->
                this.view?.showProgress(false)
                this.view?.showErrorMessage(error)
            })
    }

    override fun onLikeClick(token: String
    ) {
        TODO("not implemented")
    }

    override fun attach(view: SurveyContract.View) {
        this.view=view
    }

    override fun detach() {
        this.view=null
    }
}
