package io.welretix.ytteam.view.service

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

const val REFRESH_JOB_ID = 1001

/**
 * Woken by UpdateService's alarm, or by the REFRESH_ACTION broadcast when the tabs open; schedules
 * UpdateService, which refreshes the token and sets the next alarm.
 */
class RefreshTokenReciever : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        scheduler.schedule(
            JobInfo.Builder(REFRESH_JOB_ID, ComponentName(context, UpdateService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
        )
    }
}
