/*
 * Shows one category's goods as a paged list with load-on-scroll and swipe-to-refresh, and starts
 * purchases from item clicks. The category comes from the "BUNDLE_FILTER_CATEGORY_ID" argument; 0
 * or missing arguments mean all goods and select the presenter's no-argument calls. isLoading
 * keeps scrolling from issuing another page request until showItems or showErrorMessage answers. A
 * purchase goes from goodItemClicked through BuyDialog back to onActivityResult, then
 * presenter.onBuy, and the outcome arrives in showBuyMessage. The presenter is attached on each
 * resume and detached when the view is destroyed.
 */
package io.welretix.ytteam.view.good

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.good.GoodContract
import io.welretix.ytteam.presenter.good.GoodPresenter
import io.welretix.ytteam.service.model.good.GoodsResponse
import io.welretix.ytteam.view.global.BaseFragment
import io.welretix.ytteam.view.good.adapter.GoodsAdapter
import javax.inject.Inject
import org.jetbrains.anko.alert

/**
 * Request code that pairs the buy dialog's result with this fragment in onActivityResult.
 */
internal const val DIALOG_BUY = 11

class GoodContentFragment : BaseFragment(), GoodContract.View {


    lateinit var adapter: GoodsAdapter
    /**
     * Set true just before a scroll-triggered page request, and cleared when items or an error
     * come back.
     */
    private var isLoading = false
    private var isLastPage = false

    @Inject
    lateinit var presenter: GoodPresenter


    override fun getLayoutRes() = R.layout.recycler_grey_view_layout


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as YTteamApp).injectGoodContentComponent(this)


        // The adapter starts with an empty list; item clicks are routed to goodItemClicked.
        adapter = GoodsAdapter(ArrayList(), activity as Context, ::goodItemClicked)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The next page loads once the last item shows while scrolling down.
                val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                val total = (recyclerView.layoutManager as LinearLayoutManager).itemCount
                // Example: with 20 items loaded, a load starts only when position 19 is visible,
                // no refresh is running and no earlier request is pending.
                if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing &&
                        !isLoading && lastVisibleItem == total - 1 && dy > 0) {

                    // Bundle.getInt yields 0 for a missing key, so null arises only without
                    // arguments; both cases load all goods.
                    val fragmentCat = arguments?.getInt("BUNDLE_FILTER_CATEGORY_ID")
                    isLoading = true
                    if (fragmentCat != null && fragmentCat != 0) {
                        presenter.onLoadNextPage(fragmentCat)
                    } else presenter.onLoadNextPage()


                }

            }
        })
        // A pull-to-refresh asks the presenter to reload the same category, or all goods when the
        // id is 0 or absent.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                val fragmentCat = arguments?.getInt("BUNDLE_FILTER_CATEGORY_ID")
                if (fragmentCat != null && fragmentCat != 0) {
                    presenter.onRefresh(fragmentCat)
                } else presenter.onRefresh()
            }
        })
    }
    /**
     * Buying requires a non-empty stored "token_auth". The dialog targets this fragment with
     * request code DIALOG_BUY, so its result returns to onActivityResult below.
     */
    private fun goodItemClicked(item: GoodsResponse) {
        val pref = BinaryPreferencesBuilder(context).build()
        val token = pref.getString("token_auth", "")
        if (token != "") {
            // The dialog is shown through the parent fragment's child manager, so this fragment
            // must be nested inside another fragment or parentFragment!! throws.
            BuyDialog.newInstance(item.title, item.priceVirtual, item.id).apply {
                setTargetFragment(this@GoodContentFragment, DIALOG_BUY)
            }.show(parentFragment!!.childFragmentManager, "dialog")
        } else showErrorDialog("Вы не авторизованы для совершения покупок")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DIALOG_BUY) {
            if (resultCode == Activity.RESULT_OK) {
                // getIntExtra gives 0 when the extra is missing, and id is null when no Intent
                // came back; either value goes to onBuy.
                val id = data?.getIntExtra("good_id", 0)
                presenter.onBuy(id)
            }
        }
    }


    /**
     * Each resume requests a page without setting isLoading, so a scroll request may overlap with
     * it.
     */
    override fun onResume() {
        super.onResume()
        presenter.attach(this)
        val fragmentCat = arguments?.getInt("BUNDLE_FILTER_CATEGORY_ID")
        if (fragmentCat != null && fragmentCat != 0) {
            presenter.onLoadNextPage(fragmentCat)
        } else presenter.onLoadNextPage()
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }


    override fun showProgress(show: Boolean) {
        showProgressDialog(show)
    }

    override fun showErrorMessage(error: Throwable) {
        // Stopping the spinner and clearing isLoading lets the next scroll or pull try again after
        // a failure.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        showErrorDialog(error)
        isLoading = false
    }

    /**
     * The adapter update is posted through postViewAction, but the spinner and flags change at
     * once; refresh is passed along to setData.
     */
    override fun showItems(data: ArrayList<GoodsResponse>, refresh: Boolean) {
        postViewAction {
            adapter.setData(data, refresh)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        isLastPage = data.isEmpty()
        isLoading = false
    }

    /**
     * Shows the presenter's purchase result in an alert whose only button closes it.
     */
    override fun showBuyMessage(msg: String) {
        requireActivity().alert(msg, "Покупка") {
            positiveButton(android.R.string.yes) { dialog ->
                dialog.dismiss()
            }
        }.show()
    }

}
