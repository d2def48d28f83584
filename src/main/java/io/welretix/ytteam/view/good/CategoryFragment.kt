/*
 * Shows goods categories as tabs over a ViewPager: an "all" tab first, then one
 * GoodContentFragment page per category returned by the presenter. Each resume attaches the
 * presenter, requests categories and installs a page listener that requests them again on every
 * tab selection. The presenter answers through showCategory, which builds a fresh adapter but
 * swaps it in only when the tab count grew. It then restores the remembered page and stretches the
 * tabs. The presenter is injected in onViewCreated, which runs before onResume first uses it.
 */
package io.welretix.ytteam.view.good

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.good.CategoryContract
import io.welretix.ytteam.presenter.good.CategoryPresenter
import io.welretix.ytteam.service.model.good.CategoryResponse
import io.welretix.ytteam.view.global.BaseFragment
import io.welretix.ytteam.view.good.adapter.CategoryFilterAdapter
import javax.inject.Inject

class CategoryFragment : BaseFragment(), CategoryContract.View {


    @Inject
    lateinit var presenter: CategoryPresenter
    /**
     * Last selected page, or -1 before any selection; ViewPager clamps a negative item to the
     * first page when showCategory restores it.
     */
    var currentIdx = -1
    /**
     * Guard that is true only while showCategory moves the pager itself, so that move does not
     * request categories again.
     */
    var oneReloadOnTab: Boolean = false
    private var pageListener: ViewPager.OnPageChangeListener? = null

    override fun getLayoutRes() = R.layout.tab_filter_fragment

    override fun onResume() {
        super.onResume()
        presenter.attach(this)
        presenter.onLoadCategories()
        // The listener of an earlier resume goes first, so one page change reloads once.
        pageListener?.let { requireView().findViewById<ViewPager>(R.id.viewPager).removeOnPageChangeListener(it) }
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Remembers the page so a later showCategory can return to it, then reloads categories
            // for user-driven selections.
            override fun onPageSelected(position: Int) {
                currentIdx = position
                if(!oneReloadOnTab) {
                    presenter.onLoadCategories()
                }
            }
        }.also { pageListener = it })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as YTteamApp).injectCategoryComponent(this)

    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }


    override fun showProgress(show: Boolean) {
    }

    override fun showErrorMessage(error: Throwable) {
        showErrorDialog(error)
    }

    /**
     * Fragments are added in the same order as titles: index 0 is category id 0, and index i+1 is
     * data[i].id; two categories give three tabs.
     */
    override fun showCategory(data: ArrayList<CategoryResponse>) {

        val titles = ArrayList<String>()
        titles.add("Все")
        // Inserting at index 1 keeps "Все" first; the tab titles come from each category's
        // position value.
        titles.addAll(1, data.map { it.position })

        val tabsFragmentAdapter = CategoryFilterAdapter(childFragmentManager, titles.toTypedArray())

        //it is all
        tabsFragmentAdapter.addFragement(GoodContentFragment::class.java.newInstance().apply {
            arguments = bundleOf("BUNDLE_FILTER_CATEGORY_ID" to 0) // all id is 0
        })

        data.forEach{
            tabsFragmentAdapter.addFragement(GoodContentFragment::class.java.newInstance().apply {
                arguments = bundleOf("BUNDLE_FILTER_CATEGORY_ID" to it.id)
            })
        }

        // With no adapter yet, or more tabs than before, the new adapter is installed; a reload
        // with the same or fewer categories (say 4 tabs again) keeps the old adapter and tabs and
        // drops the new one.
        if (requireView().findViewById<ViewPager>(R.id.viewPager).adapter == null ||
                tabsFragmentAdapter.count > requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count) {

            requireView().findViewById<ViewPager>(R.id.viewPager).adapter = tabsFragmentAdapter
            requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewPager))
        }
        // The flag brackets setCurrentItem so any onPageSelected it fires skips the reload.
        oneReloadOnTab = true
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(currentIdx, false)
        oneReloadOnTab =false
        allotEachTabWithEqualWidth()
    }

    /**
     * Sets weight 1 on every tab view inside the TabLayout's first child so all tabs share the
     * width equally; this relies on that child laying tabs out with LinearLayout params.
     */
    private fun allotEachTabWithEqualWidth() {
        val layout = (requireView().findViewById<TabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup)
        val tabCount = requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount
        for (i in 0 until tabCount) {
            val child = layout.getChildAt(i)
            val layoutParams = child.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1.0f
            child.layoutParams = layoutParams
        }
    }

}
