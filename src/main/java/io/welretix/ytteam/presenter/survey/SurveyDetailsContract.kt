/*
 * Declares the view and presenter interfaces for one survey's details screen: loading, likes,
 * comments and answers.
 */
package io.welretix.ytteam.presenter.survey

import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.service.model.survey.SurveyDetailsResponse

class SurveyDetailsContract{
    interface View: BaseContract.View{
        fun showProgress(show: Boolean)
        /**
         * SurveyDetailsPresenter calls this after a like, unlike or comment succeeds.
         */
        fun updateComment()
        fun showData(data: SurveyDetailsResponse)
        /**
         * Called after an answer is accepted.
         */
        fun updateQuestion()
    }

    interface Presenter: BaseContract.Presenter<View>{
        fun onLoadData(id: Int?)
        fun like(like: Boolean, id: Int)
        fun sendComment(id: Int, comment: String)
        fun sendAnswer(qid: Int, surveyId: Int, answer: String)
    }
}
