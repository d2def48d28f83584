package io.welretix.ytteam.view.home.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Color
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.welretix.ytteam.R
import io.welretix.ytteam.service.model.survey.Questianary

/**
 * A question row. While the survey is active and the question unanswered it takes an answer,
 * which goes into the question's answer before the listener is called; otherwise it shows the
 * given answer, marked when it was wrong.
 */
class SurveyQuestionAdapterDelegate(private val clickListener: (Questianary) -> Unit) :
    AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is Questianary

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.survey_question_item, parent, false)
    ) {}

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position] as Questianary
        val view = holder.itemView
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
