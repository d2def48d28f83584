package io.welretix.ytteam.view.home.adapter.delegate

import io.welretix.ytteam.service.model.survey.UserSurveyItem
import java.text.SimpleDateFormat

/** A top user: nick, or name and surname, and when they completed the survey; opens their profile. */
class SurveyUserAdapterDelegate(private val userProfileListener: (Int) -> Unit) :
    TextRowAdapterDelegate<UserSurveyItem>(UserSurveyItem::class.java) {

    override fun name(item: UserSurveyItem): String =
        item.nick ?: listOfNotNull(item.name, item.surname).joinToString(" ")

    override fun value(item: UserSurveyItem): String = SimpleDateFormat("dd.MM.yy HH:mm").format(item.completed_at)

    override fun onClick(item: UserSurveyItem) = userProfileListener(item.Id)
}
