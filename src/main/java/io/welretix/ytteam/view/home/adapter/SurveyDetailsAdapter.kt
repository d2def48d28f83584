/*
 * Builds the survey details screen as one RecyclerView holding a mixed list of items: description,
 * questions, time and likes, headers, users, comments, add-comment and video rows. The work is
 * done through an AdapterDelegatesManager. Each registered delegate claims the items it
 * recognises, and every adapter callback just forwards the item list and position to the manager.
 * The click and profile callbacks passed to the constructor go to the delegates that own those
 * rows, so taps on them reach the caller.
 */
package io.welretix.ytteam.view.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import io.welretix.ytteam.presenter.YoutubePresenter
import io.welretix.ytteam.service.model.survey.Questianary
import io.welretix.ytteam.view.home.adapter.delegate.SurveyAddCommentAdapterDelegate
import io.welretix.ytteam.view.home.adapter.delegate.SurveyCommentAdapterDelegate
import io.welretix.ytteam.view.home.adapter.delegate.SurveyDetailDescriptionAdapterDelegate
import io.welretix.ytteam.view.home.adapter.delegate.SurveyHeaderAdapterDelegate
import io.welretix.ytteam.view.home.adapter.delegate.SurveyQuestionAdapterDelegate
import io.welretix.ytteam.view.home.adapter.delegate.SurveyTimeAndLikeAdapterDelegate
import io.welretix.ytteam.view.home.adapter.delegate.SurveyUserAdapterDelegate
import io.welretix.ytteam.view.home.adapter.delegate.SurveyVideoAdapterDelegate

class SurveyDetailsAdapter(
    youtubePresenter: YoutubePresenter,
    time: Long,
    list: ArrayList<Any>,
    clickListener: (Questianary) -> Unit,
    commentClickListener: (String) -> Unit,
    likeClickListener: (Boolean) -> Unit,
    userProfileListener: (Int) -> Unit
) :
    ListDelegationAdapter<List<Any>>() {

    init {
        // Works on a new mutable copy, so later changes to the caller's list are not seen by the
        // adapter.
        items = list.toMutableList()

        // The manager gives each delegate a view type in the order it is added. For each position
        // it uses the first delegate that accepts the item, so this order decides ties.
        delegatesManager = AdapterDelegatesManager<List<Any>>()
        delegatesManager.addDelegate(SurveyDetailDescriptionAdapterDelegate(youtubePresenter))
        delegatesManager.addDelegate(SurveyQuestionAdapterDelegate(clickListener))
        // The time value goes only to the time-and-like row.
        delegatesManager.addDelegate(SurveyTimeAndLikeAdapterDelegate(likeClickListener, time))
        delegatesManager.addDelegate(SurveyHeaderAdapterDelegate())
        delegatesManager.addDelegate(SurveyUserAdapterDelegate(userProfileListener))
        delegatesManager.addDelegate(SurveyHeaderAdapterDelegate())
        delegatesManager.addDelegate(SurveyCommentAdapterDelegate())
        delegatesManager.addDelegate(SurveyAddCommentAdapterDelegate(commentClickListener))
        delegatesManager.addDelegate(SurveyVideoAdapterDelegate(commentClickListener))
    }

    /**
     * The view type comes from whichever registered delegate accepts the item at this position.
     */
    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(items, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    /**
     * This overload passes payloads through so that delegates can handle partial rebinds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads)
    }

    override fun getItemCount(): Int {
        return items.count()
    }
}
