/*
 * Carries a date, a like count and a liked flag, plus a reassignable isActiveSurvey flag.
 */
package io.welretix.ytteam.view.model

import java.util.Date

data class TimeAndLike(val remainsTime: Date, val likesCount: Int, val isLiked: Boolean, var isActiveSurvey: Boolean)
