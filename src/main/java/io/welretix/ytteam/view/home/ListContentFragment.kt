/*
 * Shows a paged, pull-to-refresh list of surveys for the FilterType stored under
 * BUNDLE_FILTER_TYPE in the arguments. The presenter is set from outside, attached in onResume and
 * detached in onDestroyView. It is asked for pages through onLoadNextPage or onRefresh and answers
 * through showData or showErrorMessage. isLoading is raised when a page is requested and cleared
 * by either answer, so scrolling cannot stack requests. The adapter outlives the view, so onResume
 * loads only while the adapter is empty.
 */
package io.welretix.ytteam.view.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.welretix.ytteam.R
import io.welretix.ytteam.presenter.FilterType
import io.welretix.ytteam.presenter.survey.SurveyContract
import io.welretix.ytteam.presenter.survey.SurveyPresenter
import io.welretix.ytteam.service.model.survey.SurveyItem
import io.welretix.ytteam.service.model.survey.SurveyResponse
import io.welretix.ytteam.view.Screens
import io.welretix.ytteam.view.global.BaseFragment
import io.welretix.ytteam.view.home.adapter.SurveyAdapter

class ListContentFragment : BaseFragment(),
    SurveyContract.View {
    private var isLastPage = false
    private var isLoading = false
    @JvmField
    var presenter: SurveyPresenter? = null

    fun setPresenter(presenter: SurveyPresenter?) {
        this.presenter = presenter
    }
    var adapter: SurveyAdapter? = null

    override fun getLayoutRes() = R.layout.recycler_view_layout

    override fun showProgress(show: Boolean) {
    }

    /**
     * Stops the spinner and clears isLoading so that the next scroll or swipe can try again.
     */
    override fun showErrorMessage(error: Throwable) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        isLoading = false
        showErrorDialog(error)
    }

    override fun showData(
        data: SurveyResponse,
        refresh: Boolean
    ) {
        postViewAction {
            adapter?.setData(data, refresh)

            if (refresh) {
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(0)
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false

        // cnt is compared with the adapter's current row count, and isLastPage is true only when
        // the two are exactly equal.
        val totalPages = data.cnt
        isLastPage = totalPages == adapter?.itemCount
        isLoading = false
    }

    private fun surveyItemClicked(item: SurveyItem?) {
        // Taps made during a refresh are ignored. The item and its id must be non-null, or the !!
        // throws.
        if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing) {
            // The details fragment replaces the container and goes on the back stack, so Back
            // returns to this list.
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                R.id.container,
                Screens.SurveyDetails(item?.id!!).fragment
            )?.addToBackStack("survey_details")?.commit()
        }
    }

    override fun toSurveyDetailsScreen(id: Int) {
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is kept from an earlier view when the fragment instance is reused, so rows
        // already loaded are not lost.
        if (adapter == null) {
            adapter = SurveyAdapter(
                null,
                ArrayList(),
                requireActivity()
            ) { item -> surveyItemClicked(item) }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // With 20 rows the bottom is reached at 19, matching totalItemCount - 1.
                    val lastVisibleItem =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val totalItemCount = (recyclerView.layoutManager as LinearLayoutManager).itemCount

                    // Request the next page once the last item becomes visible while scrolling down
                    if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing) {
                        if (!isLoading) {
                            if (lastVisibleItem == totalItemCount - 1 && dy > 0) {
                                // isLoading is set before the request so that further scroll
                                // events at this position are ignored until showData or
                                // showErrorMessage clears it.
                                isLoading = true
                                val filterType =
                                    arguments?.get("BUNDLE_FILTER_TYPE")
                                // The cast throws if the arguments hold no FilterType under this
                                // key.
                                presenter?.onLoadNextPage(filterType as FilterType)
                            }
                        }
                    }
                }
            })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                val filterType = arguments?.get("BUNDLE_FILTER_TYPE")
                presenter?.onRefresh(filterType as FilterType)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached on every resume, even when the early return below skips
        // loading.
        presenter?.attach(this)

        if (adapter != null) {
            // Existing rows mean data was already loaded, so no first page is requested.
            if (adapter?.items?.size != 0) {
                return
            }
        }

        val filterType = arguments?.get("BUNDLE_FILTER_TYPE")
        presenter?.onLoadNextPage(filterType as FilterType)
        isLoading = true
    }

    override fun onDestroyView() {
        // Detaching here pairs with the attach in onResume.
        presenter?.detach()
        super.onDestroyView()
    }
}
