package io.welretix.ytteam.view.home.adapter.delegate

import io.welretix.ytteam.model.survey.Header

/** The title above the top users. */
class SurveyHeaderAdapterDelegate : TextRowAdapterDelegate<Header>(Header::class.java) {
    override fun name(item: Header) = item.title
    override fun value(item: Header) = ""
}
