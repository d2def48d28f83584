/*
 * Shows one survey's details in a RecyclerView and sends the user's actions back to the
 * presenters. Each time the fragment resumes, it attaches to SurveyDetailsPresenter and loads the
 * survey whose id is in the arguments. showData then builds a mixed list for SurveyDetailsAdapter
 * and passes in the answer, comment, like and profile callbacks. A YoutubePresenter listener marks
 * the survey's video as watched, and answer checks that flag before it sends anything.
 */
package io.welretix.ytteam.view.home

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.model.survey.Header
import io.welretix.ytteam.presenter.YoutubePresenter
import io.welretix.ytteam.presenter.survey.SurveyDetailsContract
import io.welretix.ytteam.presenter.survey.SurveyDetailsPresenter
import io.welretix.ytteam.service.model.survey.Questianary
import io.welretix.ytteam.service.model.survey.SurveyDetailsResponse
import io.welretix.ytteam.service.model.survey.SurveyItem
import io.welretix.ytteam.utils.isUserLoggedIn
import io.welretix.ytteam.view.Screens
import io.welretix.ytteam.view.SignupFragment
import io.welretix.ytteam.view.global.BaseFragment
import io.welretix.ytteam.view.home.adapter.SurveyDetailsAdapter
import io.welretix.ytteam.view.model.TimeAndLike

import javax.inject.Inject

import org.jetbrains.anko.alert

class SurveyDetailsFragment : BaseFragment(), SurveyDetailsContract.View {
    /**
     * Both refresh callbacks reload the whole survey through onLoadData, so showData rebuilds the
     * adapter instead of changing one row.
     */
    override fun updateComment() {
        val surveyId = arguments?.getInt("BUNDLE_SURVEY_ID")
        presenter.onLoadData(surveyId)
    }
    override fun updateQuestion() {
        val surveyId = arguments?.getInt("BUNDLE_SURVEY_ID")
        presenter.onLoadData(surveyId)
    }

    override fun getLayoutRes(): Int = R.layout.survey_details_fragment

    var listenerYoutube: YoutubePresenter.YoutubePresenterListener? = null

    override fun showProgress(show: Boolean) = showProgressDialog(show)

    override fun showErrorMessage(error: Throwable) = showErrorDialog(error)

    /**
     * Sets surveyItem, which like, comment and answer read; calling any of them before the first
     * showData throws because the property is lateinit.
     */
    override fun showData(data: SurveyDetailsResponse) {
        val list = arrayListOf<Any>()
        surveyItem = data.surveyItem
        list.add(data.surveyItem)
        // This flag is copied onto every question and the time/like row, so each row in the
        // adapter knows whether the survey still takes answers.
        var activeSurvey = true
        // A survey with a deadline closes once it has passed; any survey closes when its answer limit is reached
        if ((data.surveyItem.timeForCompletion.time - data.surveyItem.timeForCompletionStart.time) != 0L && (data.surveyItem.timeForCompletion.time - data.time) <= 0 || data.surveyItem.currentCnt >= data.surveyItem.limitCnt) {
            activeSurvey = false
        }
        data.questionaries.forEach { it.activeSurvey = activeSurvey }
        list.addAll(data.questionaries)
        list.add(TimeAndLike(data.surveyItem.timeForCompletion, data.surveyItem.likeCnt, data.surveyItem.isLiked, activeSurvey))
        // The header row is added only when there are users to show below it.
        if (data.users.isNotEmpty()) list.add(Header("ТОП3 пользователей"))
        list.addAll(data.users)
        // The server time from the response, not the device clock, is what the adapter gets.
        val millis = data.time

        adapter = SurveyDetailsAdapter(youtubePresenter, millis, list, ::answer, ::comment, ::like, ::toUserProfile)

        postViewAction {
            // view!! throws if this action runs while the fragment has no view.
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
        }

        // Registers a new listener tied to this surveyItem each time data arrives.
        addYouTubeListener(surveyItem)
    }

    fun addYouTubeListener(surveyItem: SurveyItem) {
        listenerYoutube = object : YoutubePresenter.YoutubePresenterListener {
            override fun getTag() = this@SurveyDetailsFragment.javaClass.name

            override fun onVideoWatched() {
                surveyItem.isVideoWatched = true
            }

            // Stops the inline player before the full-screen activity opens with the video id
            // under "YOUTUBE_ID".
            override fun onFullScreenOpen(timeLine: Float?, videoId: String?) {
                youtubePresenter.onStop()
                startActivity(Intent(activity, YoutubeFullScreenActivity::class.java).putExtra("YOUTUBE_ID", videoId))
            }
        }
        youtubePresenter.addListener(listenerYoutube)
    }

    lateinit var adapter: SurveyDetailsAdapter

    /**
     * Logged-out users get an alert, and its OK button opens sign-up.
     */
    private fun like(item: Boolean) {
        if (isUserLoggedIn(context!!)) {
            presenter.like(item, surveyItem.id)
        } else {
            requireActivity().alert("Для того, чтобы ответить на вопрос, вам нужно авторизоваться.", "Ошибка") {
                positiveButton(android.R.string.yes) {
                    navigateToSignIn()
                    it.dismiss()
                }
            }.show()
        }
    }

    private fun toUserProfile(userId: Int) {
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container, Screens.UserDetails(userId).fragment)?.addToBackStack("profile_details")?.commit()
    }

    private fun comment(item: String) {
        presenter.sendComment(surveyItem.id, item)
    }

    /**
     * Sends the question's id and rightAnswer only if the user is logged in and has watched the
     * video. The toast appears right after the call, before any result comes back.
     */
    private fun answer(item: Questianary) {
        if (isUserLoggedIn(context!!)) {
            if (surveyItem.isVideoWatched) {
                presenter.sendAnswer(item.id, surveyItem.id, item.rightAnswer)
                Toast.makeText(requireActivity(), "Answer send!", Toast.LENGTH_SHORT).show()
            } else {
                requireActivity().alert("Для ответа на вопрос необходимо просмотреть видео.", "Ошибка") {
                    positiveButton(android.R.string.yes) {
                        it.dismiss()
                    }
                }.show()
            }
        } else {
            requireActivity().alert("Для того, чтобы ответить на вопрос, вам нужно авторизоваться.", "Ошибка") {
                positiveButton(android.R.string.yes) {
                    navigateToSignIn()
                    it.dismiss()
                }
            }.show()
        }
    }

    /**
     * The transaction is added to the back stack, so pressing back returns here from sign-up.
     */
    fun navigateToSignIn() {
        fragmentManager?.beginTransaction()?.addToBackStack(null)?.replace(R.id.container, SignupFragment())?.commit()
    }

    /**
     * The layout manager is set before the data loads, and every resume attaches again and reloads
     * from the server.
     */
    override fun onResume() {
        super.onResume()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        presenter.attach(this)
        val surveyId = arguments?.getInt("BUNDLE_SURVEY_ID")
        presenter.onLoadData(surveyId)
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
    }

    /**
     * Unregisters the listener so the YouTube presenter stops calling into this fragment while it
     * is paused.
     */
    override fun onPause() {
        super.onPause()
        youtubePresenter.removeListener(listenerYoutube)
    }

    @Inject
    lateinit var presenter: SurveyDetailsPresenter

    @Inject
    lateinit var youtubePresenter: YoutubePresenter

    lateinit var surveyItem: SurveyItem

    /**
     * Injection must run before resetYoutubePresenter, because youtubePresenter is lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as YTteamApp).injectSurveyDetailsComponent(this)
        youtubePresenter.resetYoutubePresenter()
    }

    /**
     * Detaches from the presenter and tears down the player before the view is destroyed.
     */
    override fun onDestroyView() {
        presenter.detach()
        youtubePresenter.onDestroy()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        youtubePresenter.onStop()
    }
}
