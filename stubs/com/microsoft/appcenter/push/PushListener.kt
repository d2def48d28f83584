// Stand-in for AppCenter Push (not served).
package com.microsoft.appcenter.push

import android.app.Activity

interface PushListener {
    fun onPushNotificationReceived(activity: Activity, pushNotification: PushNotification)
}
