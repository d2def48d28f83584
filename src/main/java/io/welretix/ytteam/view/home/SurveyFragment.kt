/*
 * Builds the survey screen as a tab strip over a ViewPager, with one ListContentFragment per
 * filter. After the view exists it injects the presenters and reads the saved auth token to choose
 * three or four tabs. It then gives each tab fragment its filter type and presenter, adds the
 * fragments in title order, links the pager and tabs, and stretches the tabs to equal widths.
 */
package io.welretix.ytteam.view.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.FilterType
import io.welretix.ytteam.presenter.survey.SurveyPresenter
import io.welretix.ytteam.view.global.BaseFragment
import io.welretix.ytteam.view.home.adapter.TopFilterAdapter
import javax.inject.Inject

class SurveyFragment : BaseFragment() {

    /**
     * All four presenter fields are filled by the injection call in onViewCreated; reading one
     * before that throws for an uninitialized lateinit.
     */
    @Inject
    lateinit var presenterAll: SurveyPresenter

    @Inject
    lateinit var presenterBest: SurveyPresenter

    @Inject
    lateinit var presenterMy: SurveyPresenter

    @Inject
    lateinit var presenterOpen: SurveyPresenter

    override fun getLayoutRes(): Int =  R.layout.tab_filter_fragment

    override fun showErrorMessage(error: Throwable) {
        showErrorDialog(error)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity?.application as YTteamApp).injectHomeComponent(this)


        // A missing token comes back as the empty default, which selects the three-tab branch
        // below.
        val token = BinaryPreferencesBuilder(context).build().getString("token_auth", "")

        // Only signed-in users get the "my" tab
        val tabArray: Array<String> = if (token == "") {
            // Without a token the titles are All, Best and Open; with one they are All, Best, My
            // and Open, so My is third.
            arrayOf(getString(R.string.tab_all),
                    getString(R.string.tab_best),
                    getString(R.string.tab_open))
        } else {
            arrayOf(getString(R.string.tab_all),
                    getString(R.string.tab_best),
                    getString(R.string.tab_my),
                    getString(R.string.tab_open))
        }

        val adapter = TopFilterAdapter(this.childFragmentManager, tabArray)

        // Each tab fragment's filter type travels in its arguments under BUNDLE_FILTER_TYPE, while
        // its presenter is set directly on the instance.
        val fragmentTabFilterAll = ListContentFragment::class.java.newInstance().apply {
            arguments = bundleOf("BUNDLE_FILTER_TYPE" to FilterType.LIST)
            setPresenter(presenterAll)
        }

        val fragmentTabFilterBest = ListContentFragment::class.java.newInstance().apply {
            arguments = bundleOf("BUNDLE_FILTER_TYPE" to FilterType.BEST)
            setPresenter(presenterBest)

        }

        val fragmentTabFilterOpened = ListContentFragment::class.java.newInstance().apply {
            arguments = bundleOf("BUNDLE_FILTER_TYPE" to FilterType.OPEN)
            setPresenter(presenterOpen)
        }

        // Fragments are added as All, Best, optional My, then Open, which matches tabArray's order
        // in both branches.
        adapter.addFragement(fragmentTabFilterAll)
        adapter.addFragement(fragmentTabFilterBest)
        if(token != "") {
            val fragmentTabFilterMy = ListContentFragment::class.java.newInstance().apply {
                arguments = bundleOf("BUNDLE_FILTER_TYPE" to FilterType.MY)
                setPresenter(presenterMy)
            }
            adapter.addFragement(fragmentTabFilterMy)
        }
        adapter.addFragement(fragmentTabFilterOpened)
        // The adapter is set first because setupWithViewPager builds the tabs from the pager's
        // adapter.
        this.view!!.findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        this.view!!.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(this.view!!.findViewById<ViewPager>(R.id.viewPager))

        allotEachTabWithEqualWidth()
    }

    /**
     * Gives every tab view in the TabLayout's first child a weight of 1, so three tabs each get a
     * third of the free width and four tabs a quarter. It must run after setupWithViewPager has
     * created the tabs.
     */
    private fun allotEachTabWithEqualWidth() {
        val ll = view!!.findViewById<TabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup

        val tabCount = view!!.findViewById<TabLayout>(R.id.tabLayout).tabCount
        for (i in 0 until tabCount) {
            val tabChild = ll.getChildAt(i)
            val params = tabChild.layoutParams as LinearLayout.LayoutParams
            params.weight = 1f
            tabChild.layoutParams = params
        }
    }

}
