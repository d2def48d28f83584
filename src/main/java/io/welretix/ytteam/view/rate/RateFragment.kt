/*
 * Shows a paged ranking list. onViewCreated injects the presenter, sets up the RecyclerView with a
 * RateAdapter and requests the first page, using the adapter's item count as the offset. A scroll
 * listener asks for the next page at the end of the list, and a swipe asks for a refresh. The
 * presenter replies through showData or showErrorMessage, and both stop the refresh spinner and
 * clear isLoading. Tapping a row goes to the presenter, which calls toProfileDetailsScreen.
 */
package io.welretix.ytteam.view.rate

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.model.rate.RateTopItem
import io.welretix.ytteam.presenter.rate.RateContract
import io.welretix.ytteam.presenter.rate.RatePresenter
import io.welretix.ytteam.service.model.profile.UserResponse
import io.welretix.ytteam.service.model.rate.RateResponse
import io.welretix.ytteam.view.Screens
import io.welretix.ytteam.view.global.BaseFragment
import io.welretix.ytteam.view.rate.adapter.RateAdapter
import javax.inject.Inject

class RateFragment : BaseFragment(), RateContract.View{

    /**
     * isLoading is set by the scroll listener and cleared by every reply, so one scroll burst
     * sends only one page request.
     */
    private var isLoading = false
    private var isLastPage = false

    @Inject
    lateinit var presenter: RatePresenter

    var adapter: RateAdapter? = null

    /**
     * The details screen replaces the container and goes on the back stack, so Back returns to
     * this list.
     */
    override fun toProfileDetailsScreen(id: Int) {
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.container, Screens.UserDetails(id).fragment)
            ?.addToBackStack("profile_details")
            ?.commit()
    }

    override fun showProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showErrorMessage(error: Throwable) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        showErrorDialog(error)
        isLoading = false
    }

    override fun showData(data: RateResponse, refresh: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        val list = arrayListOf<Any>()
        // The RateTopItem header is added only on a refresh or on the first page, so it sits once
        // at position 0. On refresh, setData receives the header plus the new users.
        if (refresh || adapter?.items!!.isEmpty()) {
            list.add(RateTopItem(data.userPlace, data.userScore, -1))
        }
        list.addAll(data.users)
        postViewAction {
            adapter?.setData(list, refresh)
            if (refresh) {
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(0)
            }
        }
        // This is cleared after the adapter update is posted, which lets the next scroll request
        // another page.
        isLoading = false
    }

    private fun viewProfile(item: UserResponse) {
        presenter.viewProfile(item.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as YTteamApp).injectRateComponent(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        // The adapter is a fragment field, so it outlives the view and keeps its loaded rows when
        // the view is recreated. itemCount includes the header, so a header plus 20 users passes
        // an offset of 21.
        if (adapter == null) {
            adapter = RateAdapter(arrayListOf()) { viewProfile(it) }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        presenter.attach(this)
        presenter.onLoadNextPage(adapter!!.itemCount)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisible = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val count = (recyclerView.layoutManager as LinearLayoutManager).itemCount
                // A load starts only when the list is not refreshing, no request is pending, the
                // last item is visible and the user scrolls down. For example, with count 21 a
                // load starts once lastVisible reaches 20 while dy > 0.
                if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing &&
                        !isLoading &&
                        lastVisible == count - 1 &&
                        dy > 0) {
                    isLoading = true
                    presenter.onLoadNextPage(adapter!!.itemCount)
                }
            }
        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
            presenter.onRefresh()
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before the view is torn down, so later replies do not reach
        // this fragment.
        presenter.detach()
        super.onDestroyView()
    }

    override fun getLayoutRes(): Int = R.layout.recycler_view_layout
}
