package io.welretix.ytteam.view.home.adapter.delegate

import io.welretix.ytteam.service.model.survey.Comment

/** A comment: its author's nick and its text. */
class SurveyCommentAdapterDelegate : TextRowAdapterDelegate<Comment>(Comment::class.java) {
    override fun name(item: Comment) = item.nick
    override fun value(item: Comment) = item.text
}
