/*
 * Fetches the category list from CommonApi on the IO scheduler and delivers it to the view on the
 * main thread. Progress is shown when loading starts and hidden on both success and failure,
 * before the data or the error is passed on.
 */
package io.welretix.ytteam.presenter.good

import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.service.model.good.CategoryResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import javax.inject.Inject

class CategoryPresenter @Inject constructor(private val categoryApiInterface: CommonApi) : CategoryContract.Presenter {
    var disposable: Disposable? = null
    /**
     * Null between detach and the next attach; callbacks arriving then are skipped.
     */
    var view: CategoryContract.View? = null

    override fun attach(view: CategoryContract.View) {
        this.view = view
    }

    override
    fun onLoadCategories() {
        view?.showProgress(true)

        disposable = categoryApiInterface.getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response: ArrayList<CategoryResponse>? ->
                view?.showProgress(false)
                // The list is treated as non-null here even though the consumer's type allows
                // null.
                view?.showCategory(response!!)
            },
                Consumer { e: Throwable -> view?.showProgress(false)
                    view?.showErrorMessage(e)
                })
    }

    override
    fun detach() {
        view = null
    }
}
