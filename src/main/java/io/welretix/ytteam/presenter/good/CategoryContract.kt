/*
 * Declares the presenter that loads product categories and the view that receives them with a
 * progress toggle; showCategory declares two checked exceptions for Java callers.
 */
package io.welretix.ytteam.presenter.good

import io.welretix.ytteam.presenter.BaseContract
import io.welretix.ytteam.service.model.good.CategoryResponse
import java.util.ArrayList

class CategoryContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun onLoadCategories()

    }

    interface View : BaseContract.View {
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class
        ) fun showCategory(data: ArrayList<CategoryResponse>)
        fun showProgress(show: Boolean)
    }
}
