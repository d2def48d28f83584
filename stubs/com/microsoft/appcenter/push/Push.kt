// Stand-in for AppCenter Push (not served): an AppCenter service that AppCenter.start accepts,
// handing a tapped notification's data to the listener set with setListener.
package com.microsoft.appcenter.push

import android.app.Activity
import android.content.Intent
import com.microsoft.appcenter.AbstractAppCenterService

class Push : AbstractAppCenterService() {

    override fun getGroupName() = "group_push"

    override fun getLoggerTag() = "AppCenterPush"

    override fun getServiceName() = "Push"

    /** An activity started by a notification tap carries the push data in its intent. */
    override fun onActivityResumed(activity: Activity) {
        checkLaunchedFromNotification(activity, activity.intent)
    }

    companion object {
        /** The push service puts the message id beside the notification's own data. */
        const val EXTRA_MESSAGE_ID = "google.message_id"

        private var instance: Push? = null
        private var listener: PushListener? = null
        private var lastMessageId: String? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): Push = instance ?: Push().also { instance = it }

        @JvmStatic
        fun setListener(pushListener: PushListener?) {
            listener = pushListener
        }

        /** Each notification reaches the listener once, with its title, message and custom data. */
        @JvmStatic
        fun checkLaunchedFromNotification(activity: Activity, intent: Intent?) {
            val extras = intent?.extras ?: return
            val messageId = extras.getString(EXTRA_MESSAGE_ID) ?: return
            if (messageId == lastMessageId) return
            lastMessageId = messageId
            val customData = extras.keySet()
                .filter { it != "title" && it != "message" && !it.startsWith("google.") && extras.get(it) is String }
                .associateWith { extras.getString(it)!! }
            listener?.onPushNotificationReceived(
                activity, PushNotification(extras.getString("title"), extras.getString("message"), customData)
            )
        }
    }
}
