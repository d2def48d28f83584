/*
 * Shows the survey list as cards, each with participants, likes, score, title, description and
 * remaining time. setData stores the server time from a SurveyResponse and marks finished surveys
 * with id -1. It then appends the items, or replaces them when refresh is true, and posts the
 * changes through DiffUtil. onBindViewHolder compares each deadline with that stored time, so time
 * must be set, by the constructor or by setData, before any row is bound. SurveyViewHolder.bind
 * ignores clicks on rows whose id is -1.
 */
package io.welretix.ytteam.view.home.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.welretix.ytteam.R
import io.welretix.ytteam.service.model.survey.SurveyItem
import io.welretix.ytteam.service.model.survey.SurveyResponse
import io.welretix.ytteam.utils.getDateDiffString
import java.util.Date

class SurveyAdapter (var time: Long? = null, var items: ArrayList<SurveyItem>, val context: Context, val clickListener: (SurveyItem) -> Unit) : RecyclerView.Adapter<SurveyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyViewHolder {
        return SurveyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item, parent, false))
    }

    override fun onBindViewHolder(holder: SurveyViewHolder, position: Int) {
        val item = items[position]
        // Renders as the label, then the current and limit counts, for example "label: 3 / 10".
        holder.textParticipants?.text = "${context.getString(R.string.participant_text)}: ${item.currentCnt} / ${item.limitCnt}"
        holder.likesText?.text = item.likeCnt.toString()
        holder.textDescription.text = item.description
        // Throws if time is still null, so rows can bind only after a time has been supplied.
        val date = Date(time!!)
        Log.d("Sruvey", "Current date:${date.time} ")
        Log.d("Sruvey", "Current date:${item.timeForCompletion} ")
        // Equal start and end times mean the survey has no deadline, so a survey that is not yet
        // full shows blank remaining time. For example, start = end = 1000 with 3 of 10
        // participants gives "".
        if (item.timeForCompletion.time - item.timeForCompletionStart.time == 0L && item.currentCnt < item.limitCnt) {
            holder.textRemainTime.text = ""
        } else if (item.timeForCompletion.time - date.time >= 0L && item.currentCnt < item.limitCnt) {
            // Text is written only for a strictly positive difference; when the deadline equals
            // the current time, the view keeps whatever text it had from an earlier bind.
            if (item.timeForCompletion.time - date.time > 0L)
                holder.textRemainTime.text = getDateDiffString(item.timeForCompletion, date)
        } else {
            // Reached when the deadline has passed or the survey is full, and shows the
            // finished-survey message.
            holder.textRemainTime.text = "Опрос завершен"
        }
        holder.textTitle.text = item.title
        holder.scoreText.text = item.score.toString()
        holder.bind(item, clickListener)
    }



    override fun getItemCount(): Int = items.size

    fun setData(survey : SurveyResponse, refresh : Boolean) {
        time = survey.time
        // Copies the current items before the list is changed below, so DiffUtil compares the real
        // old contents against the new ones.
        val oldItems = this.items.toList()
        // Finished surveys get id -1 so their view holders ignore clicks. As in onBindViewHolder,
        // equal start and end times mean no deadline, so such a survey is finished only when full.
        val date = Date(time!!)
        survey.items.forEach { item ->
            val noDeadline = item.timeForCompletion.time == item.timeForCompletionStart.time
            // && binds tighter than ||, so a full survey is always marked. A survey with a
            // deadline is marked once that deadline has passed. For example, deadline 1000, time
            // 2000 and 2 of 5 participants give id -1.
            if (!noDeadline && item.timeForCompletion.time - date.time < 0 || !(item.currentCnt < item.limitCnt)) {
                // Changes the response's own item objects, and these same objects are added to
                // items below.
                item.id = -1
            }
        }
        if (refresh) {
            items.clear()
        }
        // Without refresh, new items are appended: 5 old items plus 3 new ones give 8 rows, and
        // the diff reports 3 insertions.
        items.addAll(survey.items)
        val diffCallback = DiffCallback(oldItems, items)
        // Move detection is off, so reordered items show up as removals and insertions.
        val diffResult = DiffUtil.calculateDiff(diffCallback, false)
        diffResult.dispatchUpdatesTo(this)
    }

    private class DiffCallback(private val oldItems: List<Any>,private val newItems: List<Any>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldHomeitem = oldItems[oldItemPosition] as SurveyItem
            val newHomeitem = newItems[newItemPosition] as SurveyItem
            // Rows count as the same item when their ids match.
            return oldHomeitem.id == newHomeitem.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldHomeitem = oldItems[oldItemPosition] as SurveyItem
            val newHomeitem = newItems[newItemPosition] as SurveyItem
            // Contents are compared with SurveyItem's equals, so a row is rebound only when that
            // check fails.
            return (newHomeitem == oldHomeitem)
        }

    }

}
