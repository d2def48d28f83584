/*
 * Loads one survey together with its like count and the server's time, and sends likes, comments
 * and answers for it. Each call switches the view's progress on, runs its request on the io
 * scheduler, delivers on the main thread and clears progress on success or failure. Results reach
 * the view through a nullable reference, so they are dropped after detach.
 */
package io.welretix.ytteam.presenter.survey

import com.ironz.binaryprefs.Preferences
import io.welretix.ytteam.data.auth.auth_network.AuthApi
import io.welretix.ytteam.service.model.profile.TimeResponse
import io.welretix.ytteam.service.model.survey.AnswerRequest
import io.welretix.ytteam.service.model.survey.SurveyDetailsResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SurveyDetailsPresenter @Inject constructor(
    var surveyApiInterface: AuthApi,
    private val preferences: Preferences
):SurveyDetailsContract.Presenter {

    var view: SurveyDetailsContract.View?=null
    /**
     * Each like, comment or answer call overwrites this with its own subscription.
     */
    var disposable: Disposable?=null
    var cachedId: Int? =0
    /**
     * When like is true the unlike endpoint is called, otherwise like. Either success asks the
     * view to updateComment, while a failure only clears the progress and reports no error.
     */
    override fun like(like: Boolean, id: Int) {
        this.view?.showProgress(true)
        // The header is rebuilt from preferences on every call, so a newly stored token is used on
        // the next request.
        val token="Bearer "+preferences.getString("token_auth","")
        if (like){
            disposable=surveyApiInterface.unlike(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it->
                    this.view?.showProgress(false)
                    this.view?.updateComment()
                        },{
                    error->
                    this.view?.showProgress(false)

                })
        }else{
            disposable=surveyApiInterface.like(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it->
                    this.view?.showProgress(false)
                    this.view?.updateComment()
                },{
                    error->
                    this.view?.showProgress(false)

                })
        }
    }

    /**
     * The comment text travels as the answer field of AnswerRequest, and the survey id goes both
     * in the body and as a separate argument. A failure goes to showErrorMessage.
     */
    override fun sendComment(id: Int, comment: String) {
        this.view?.showProgress(true)
        val token="Bearer "+preferences.getString("token_auth","")
        disposable=surveyApiInterface
            .sendComment(token, AnswerRequest(answer = comment,questionari_id = id), id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result->
                this.view?.showProgress(false)
                this.view?.updateComment()
            },{
                error->
                this.view?.showProgress(false)
                this.view?.showErrorMessage(error)
            })
    }

    /**
     * qid and the stored user id (0 when id_user is unset) go as separate arguments, while
     * surveyId fills questionari_id in the body. Success triggers updateQuestion.
     */
    override fun sendAnswer(qid: Int, surveyId: Int, answer: String) {
        this.view?.showProgress(true)
        val token="Bearer "+preferences.getString("token_auth","")
        val user_id = preferences.getInt("id_user",0)
        disposable=surveyApiInterface.answerQuestion(token, AnswerRequest(
            questionari_id = surveyId,
            answer = answer
        ),qid,user_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                result->
                this.view?.showProgress(false)
                this.view?.updateQuestion()
            },{
                error->
                this.view?.showProgress(false)
                this.view?.showErrorMessage(error)
            })
    }

    override fun onLoadData(id: Int?) {
        this.view?.showProgress(true)
        cachedId=id
        val token="Bearer "+preferences.getString("token_auth","")
        val user_id = preferences.getInt("id_user",0)
        // zip emits once both the info and likes requests have produced their item. If either
        // fails, the error handler below runs and nothing is shown.
        Observable.zip(
            id?.let { surveyApiInterface.getQuestionariesInfo(token, questionari_id = id,user_id = user_id) },
            id?.let { surveyApiInterface.getQuestionariesLikes(questionari_id = id)},
            BiFunction {
                interview, likeInfo ->
                interview.surveyItem.likeCnt=likeInfo.likeCnt
                interview
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({response->
                surveyApiInterface.getCurrentTime()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BiConsumer {
                                   // Receives the time response or the failure, and only a
                                   // non-null timeInMillis counts as success.
                                   timeResponse: TimeResponse?, throwable: Throwable? ->
                        if (timeResponse?.timeInMillis != null) {
                            // The server's clock, not the device's, is attached before showData.
                            response.time = (timeResponse.timeInMillis)!!
                            this.view?.showProgress(false)
                            this.view?.showData(response)
                        } else {
                            // Without the server's time nothing is shown, so the failure is.
                            this.view?.showProgress(false)
                            // With no throwable, e.g. a response whose timeInMillis is null, a
                            // fixed IllegalStateException is reported instead.
                            this.view?.showErrorMessage(throwable ?: IllegalStateException("Нет времени сервера"))
                        }

                    })
            },{
                error->
                this.view?.showProgress(false)
                this.view?.showErrorMessage(error)
            })

    }

    override fun attach(view: SurveyDetailsContract.View) {
        this.view=view
    }

    override fun detach() {
        this.view=null
    }

}
