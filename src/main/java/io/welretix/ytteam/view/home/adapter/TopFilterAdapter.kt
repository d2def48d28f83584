/*
 * Serves a list of fragments to a ViewPager as pages, with the titles read by the same index. The
 * page count follows the fragments added through addFragement, so titles must hold at least that
 * many entries.
 */
package io.welretix.ytteam.view.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TopFilterAdapter(fragmentManager: FragmentManager, val titles: Array<String>) :
    FragmentPagerAdapter(fragmentManager) {

    private val fragmentList = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment {
        val fragment = fragmentList[position]
        // Sets retain-instance on each page fragment as it is handed out.
        fragment.setRetainInstance(true)
        return fragment
    }

    override fun getCount(): Int = fragmentList.size

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    fun addFragement(fragment: Fragment) {
        fragmentList.add(fragment)
    }
}
