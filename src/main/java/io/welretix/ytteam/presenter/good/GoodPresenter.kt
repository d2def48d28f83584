/*
 * Pages through goods with take/skip counters, either across all goods or within one category, and
 * sends purchase requests. Each page method sets take to 10, starts a request with the current
 * skip, then advances skip by 10 at once, before the response arrives. Refresh methods first reset
 * skip to 0 and pass refresh=true so the view can tell a new list from an appended page. All
 * requests share the disposable field and report progress, results and errors on the main thread.
 */
package io.welretix.ytteam.presenter.good

import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.service.model.good.BuyRequest
import io.welretix.ytteam.service.model.good.BuyResponse
import io.welretix.ytteam.service.model.good.GoodsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import javax.inject.Inject

class GoodPresenter @Inject constructor(private val goodApiInterface: CommonApi) : GoodContract.Presenter {
    var disposable: Disposable? = null
    var view: GoodContract.View? = null
    /**
     * Page size; 0 until the first load, then 10, since every public loader sets it.
     */
    private var take: Int = 0
    /**
     * Offset of the next page. It is shared by the all-goods and category listings, so switching
     * listings without a refresh continues from the other listing's offset.
     */
    private var skip: Int = 0

    override fun attach(view: GoodContract.View) {
        this.view = view
    }

    override fun onBuy(id: Int?) {

        view?.showProgress(true)
        // The id must be non-null; the purchase response's msg is shown as-is.
        disposable = goodApiInterface.buyItem(BuyRequest(id!!))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: BuyResponse? ->
                view?.showProgress(false)
                view?.showBuyMessage(response!!.msg)
            },
                Consumer { e: Throwable ->
                    view?.showProgress(false)
                    view?.showErrorMessage(e)
                })
    }

    override fun onLoadNextPage(categoryId: Int) {
        if (take != 10)
            take = 10
        view?.showProgress(true)
        onLoadItemsByCategory(categoryId)
        // take was just set to 10, so the fallback of 10 is never taken. The request already
        // captured the old skip: for example, skip 0 fetches items 0 to 9 and leaves skip at 10.
        skip += if (take == 0) 10 else take
    }

    override
    fun onRefresh(categoryId: Int) {
        skip = 0
        take = 10
        view?.showProgress(true)

        // refresh=true marks this page as the start of a new list.
        onLoadItemsByCategory(categoryId, true)
        skip += if (take == 0) 10 else take

    }

    override fun onRefresh() {
        skip = 0
        take = 10
        view?.showProgress(true)

        onLoadCategory(true)
        skip += if (take == 0) 10 else take

    }

    override
    fun onLoadNextPage() {
        if (take != 10)
            take = 10
        view?.showProgress(true)
        onLoadCategory()
        // The same advance as in the category version, with the condition written the other way
        // round.
        skip += if (take != 0) take else 10
    }

    private fun onLoadCategory(refresh : Boolean = false) {
        // Progress is shown again here; the public callers have already turned it on, and it stays
        // on until the response or error.
        view?.showProgress(true)
        disposable = goodApiInterface.getItems(take, skip)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: ArrayList<GoodsResponse>? ->
                view?.showProgress(false)
                view?.showItems(response!!, refresh)
            },
                Consumer { e: Throwable -> view?.showProgress(false)
                    view?.showErrorMessage(e)
                })
    }

    private fun onLoadItemsByCategory(id: Int, refresh: Boolean = false) {
        view?.showProgress(true)

        // Requests the category's page with the same take/skip counters as the all-goods listing.
        disposable = goodApiInterface.getCategoriesByItems(id, take, skip)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: ArrayList<GoodsResponse>? ->
                view?.showProgress(false)
                view?.showItems(response!!, refresh)
            },
                Consumer { e: Throwable ->
                    view?.showProgress(false)
                    view?.showErrorMessage(e)
                })
    }

    override fun detach() {
        // Callbacks from requests still in flight are skipped after this, but skip keeps its
        // value.
        view = null
    }
}
