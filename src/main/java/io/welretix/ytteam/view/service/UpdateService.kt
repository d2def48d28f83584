package io.welretix.ytteam.view.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent

import com.auth0.android.jwt.JWT

import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.auth.RefreshContract
import io.welretix.ytteam.presenter.auth.RefreshPresenter
import io.welretix.ytteam.service.model.auth.AuthResponse

import javax.inject.Inject

class UpdateService: JobService(), RefreshContract.View{

    @Inject
    lateinit var presenter: RefreshPresenter
    /**
     * mills * sec * min = 1000 * 60 * 1 = 60000 ms, one minute added to the token's expiry time.
     */
    val mills = 1000
    val sec = 60
    val min = 1
    private var params: JobParameters? = null

    override fun loadAuthSuccess(auth: AuthResponse) {
        val accessToken = auth.accessToken
        // An empty token schedules nothing.
        if (accessToken.isNotEmpty()) {
            val expiresAt = JWT(accessToken).expiresAt!!
            // RTC_WAKEUP takes a wall-clock time: the alarm fires one minute after the token
            // expires.
            val triggerAt = expiresAt.time + mills * sec * min

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new alarm
            // replaces the previous one.
            val pendingIntent =  PendingIntent.getBroadcast(
                this,
                0,
                Intent(this, RefreshTokenReciever::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager[AlarmManager.RTC_WAKEUP, triggerAt] = pendingIntent
        }
        presenter.detach()
        jobFinished(params, false)
    }

    override fun showErrorMessage(error: Throwable) {

    }

    override fun goToLogin() {
        presenter.detach()
        jobFinished(params, false)
    }

    override fun showServerError(code: Int) {

    }

    /**
     * Injection must run before the presenter is touched. The job keeps running only while a
     * refresh is in flight; its result finishes it.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        this.params = params
        (application as YTteamApp).injectServiceComponent(this)
        presenter.attach(this)
        presenter.refresh()
        return presenter.disposable?.isDisposed == false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // False means the job is not rescheduled when stopped.
        return false
    }
}
