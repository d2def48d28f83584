/*
 * Declares a paged goods list: the presenter loads pages of all goods or of one category, either
 * appending or restarting, and buys an item, while the view renders items and messages.
 */
package io.welretix.ytteam.presenter.good

import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.service.model.good.GoodsResponse
import java.util.ArrayList

class GoodContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun onLoadNextPage()
        fun onRefresh()
        fun onRefresh(id: Int)
        fun onLoadNextPage(categoryId: Int)
        fun onBuy(id: Int?)
    }

    interface View : BaseContract.View {
        /**
         * refresh defaults to false; the presenter passes true only from its onRefresh methods.
         */
        fun showItems(data: ArrayList<GoodsResponse>, refresh: Boolean = false )
        fun showProgress(show: Boolean)
        fun showBuyMessage(msg: String)
    }

}
