package io.welretix.ytteam.utils

import android.content.Context
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import java.util.Date
import java.util.concurrent.TimeUnit

/** Time left from now until end, such as "2 д. 3 ч. 15 мин."; under a minute reads "< 1 мин.". */
fun getDateDiffString(end: Date, now: Date): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(end.time - now.time)
    if (minutes < 1) return "< 1 мин."
    val days = minutes / (60 * 24)
    val hours = minutes / 60 % 24
    val parts = ArrayList<String>()
    if (days > 0) parts.add("$days д.")
    if (hours > 0) parts.add("$hours ч.")
    if (minutes % 60 > 0) parts.add("${minutes % 60} мин.")
    return parts.joinToString(" ")
}

/** Signed in means a token is stored under "token_auth". */
fun isUserLoggedIn(context: Context): Boolean =
    BinaryPreferencesBuilder(context).build().getString("token_auth", "") != ""
