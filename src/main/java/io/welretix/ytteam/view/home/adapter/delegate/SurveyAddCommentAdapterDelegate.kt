package io.welretix.ytteam.view.home.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.welretix.ytteam.R
import io.welretix.ytteam.model.AddComment

/** A comment field; send hands its text to the listener and clears it. */
class SurveyAddCommentAdapterDelegate(private val commentClickListener: (String) -> Unit) :
    AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is AddComment

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.survey_add_comment_item, parent, false)
    ) {}

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val edit = holder.itemView.findViewById<EditText>(R.id.editComment)
        holder.itemView.findViewById<Button>(R.id.sendBtn).setOnClickListener {
            if (edit.text.isNotBlank()) {
                commentClickListener(edit.text.toString())
                edit.text.clear()
            }
        }
    }
}
