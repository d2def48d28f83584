/*
 * Binds the add-comment row so that its send button passes non-blank text to the listener.
 */
package io.welretix.ytteam.view.home.adapter.delegate

import android.view.View
import android.widget.Button
import android.widget.EditText
import io.welretix.ytteam.R
import io.welretix.ytteam.model.AddComment

/** A comment field; send hands its text to the listener and clears it. */
class SurveyAddCommentAdapterDelegate(private val commentClickListener: (String) -> Unit) :
    RowAdapterDelegate<AddComment>(AddComment::class.java, R.layout.survey_add_comment_item) {

    /**
     * The AddComment item is not read; the row's only state is its EditText.
     */
    override fun bind(view: View, item: AddComment, position: Int) {
        val edit = view.findViewById<EditText>(R.id.editComment)
        view.findViewById<Button>(R.id.sendBtn).setOnClickListener {
            // Whitespace-only text is ignored. The field is cleared only after the listener
            // returns.
            if (edit.text.isNotBlank()) {
                commentClickListener(edit.text.toString())
                edit.text.clear()
            }
        }
    }
}
