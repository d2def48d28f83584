/*
 * Feeds a view pager fragments in the order addFragement receives them, and titles each page from
 * the same index in titles.
 */
package io.welretix.ytteam.view.good.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CategoryFilterAdapter(fragmentManager: FragmentManager, val titles: Array<String>) :
    FragmentPagerAdapter(fragmentManager) {
    private val fragmentList = ArrayList<Fragment>()

    override fun getItem(position: Int) = fragmentList[position]

    override fun getCount() = fragmentList.size

    /**
     * titles needs an entry for each added fragment, because the page count comes from the
     * fragment list and not from titles.
     */
    override fun getPageTitle(position: Int): CharSequence =
        titles[position]

    fun addFragement(fragment: Fragment) {
        fragmentList.add(fragment)
    }

}
