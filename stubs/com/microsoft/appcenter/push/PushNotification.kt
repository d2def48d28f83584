// Stand-in for AppCenter Push (not served).
package com.microsoft.appcenter.push

class PushNotification(val title: String?, val message: String?, val customData: Map<String, String>)
