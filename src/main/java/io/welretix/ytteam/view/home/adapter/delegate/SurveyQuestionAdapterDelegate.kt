package io.welretix.ytteam.view.home.adapter.delegate

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import io.welretix.ytteam.R
import io.welretix.ytteam.service.model.survey.Questianary

/**
 * A question row. While the survey is active and the question unanswered it takes an answer,
 * which goes into the question's answer before the listener is called; otherwise it shows the
 * given answer, marked when it was wrong.
 */
class SurveyQuestionAdapterDelegate(private val clickListener: (Questianary) -> Unit) :
    RowAdapterDelegate<Questianary>(Questianary::class.java, R.layout.survey_question_item) {

    override fun bind(view: View, item: Questianary, position: Int) {
        view.findViewById<TextView>(R.id.textTitle).text = item.Question
        val canAnswer = item.activeSurvey && !item.isAnswered
        view.findViewById<View>(R.id.layoutAnswer).visibility = if (canAnswer) View.VISIBLE else View.GONE
        val answerText = view.findViewById<TextView>(R.id.textValue)
        answerText.visibility = if (item.isAnswered) View.VISIBLE else View.GONE
        answerText.text = if (item.isErrorAnswer) "Неверный ответ: ${item.rightAnswer}" else "Ваш ответ: ${item.rightAnswer}"
        answerText.setTextColor(if (item.isErrorAnswer) Color.RED else Color.DKGRAY)
        val edit = view.findViewById<EditText>(R.id.editAnswer)
        view.findViewById<Button>(R.id.sendBtn).setOnClickListener {
            if (edit.text.isNotBlank()) {
                item.rightAnswer = edit.text.toString()
                clickListener(item)
            }
        }
    }
}
