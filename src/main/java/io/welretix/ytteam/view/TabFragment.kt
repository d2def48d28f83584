/*
 * Hosts the bottom-navigation tabs as child fragments that stay added and are switched by hiding
 * and showing, each found by its screen key as tag. Creating the fragment sends the refresh
 * broadcast once. Creating the view injects and attaches RefreshPresenter, then asks it to
 * refresh; its goToLogin callback swaps the activity container to SignupFragment after a delay.
 * onActivityCreated wires the navigation bar, restores the visible tab from its tag and may open
 * survey details named in the arguments.
 */
package io.welretix.ytteam.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.auth.RefreshContract
import io.welretix.ytteam.presenter.auth.RefreshPresenter
import io.welretix.ytteam.service.model.auth.AuthResponse
import io.welretix.ytteam.view.global.BaseFragment
import io.welretix.ytteam.view.profile.ProfileDetailFragment
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen

val REFRESH_ACTION = "io.welretix.ytteam.TOKEN"

class TabFragment : BaseFragment(), RefreshContract.View {

    @Inject
    lateinit var presenter: RefreshPresenter

    companion object {
        private val  surveysTab = Screens.Surveys
        private val  rateTab = Screens.Rate
        private val  categoryTab = Screens.Category
        private val  profileTab = Screens.Profile
        private val  unauthorizedTab = Screens.Unauthorized
    }

    val mills = 1000
    val sec = 60
    val min = 1

    fun getCurrentTabFragment(): BaseFragment? {
        // The first child that is not hidden counts as current, which holds because selectTab
        // hides the previous tab whenever it shows another.
        val visibleFragment = childFragmentManager.fragments.firstOrNull { !it.isHidden }
        return visibleFragment as? BaseFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance is not created again on configuration changes, so the broadcast
        // below is not resent on rotation.
        retainInstance = true
        // Starts the background refresh cycle once: RefreshTokenReciever schedules UpdateService.
        context?.sendBroadcast(Intent(REFRESH_ACTION).setPackage(context?.packageName))
    }

    override fun getLayoutRes(): Int = R.layout.tab_fragment

    override fun goToLogin() {
        activity?.runOnUiThread {
            // The Handler is created inside runOnUiThread, so it binds to the main looper and the
            // replacement runs 400 ms later on the UI thread.
            Handler().postDelayed({
                val fragment = SignupFragment()
                activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container, fragment)?.commit()
            }, 400)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as YTteamApp).injectTabComponent(this)
        presenter.attach(this)
        // attach comes before refresh so the presenter has a view to call back.
        presenter.refresh()
    }

    override fun onResume() {
        super.onResume()
    }

    /** Setup for bottom navigation. */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val bottomNavigationAdapter =
            AHBottomNavigationAdapter(activity, R.menu.bottommenu)
        bottomNavigationAdapter.setupWithBottomNavigation(requireView().findViewById(R.id.bottomBar))
        val bottomNavigationView: AHBottomNavigation = requireView().findViewById(R.id.bottomBar)
        bottomNavigationView.setAccentColor(Color.parseColor("#F63D2B"))

        // Re-tapping the selected tab does nothing. Position 3 decides between the profile and
        // unauthorized screens at tap time, and any unknown position falls back to surveys.
        bottomNavigationView.setOnTabSelectedListener { position, wasSelected ->
            if (!wasSelected) {
                when (position) {
                    0 -> selectTab(surveysTab)
                    1 -> selectTab(rateTab)
                    2 -> selectTab(categoryTab)
                    3 -> selectTab(selectProfileTab())
                    else -> selectTab(surveysTab)
                }
            }

            true
        }

        val currentTabFragment = getCurrentTabFragment()

        // Tab fragments restored after recreation keep their tags, so a tag equal to
        // rateTab.screenKey maps back to rateTab; with no visible tab, surveys is used.
        val currentScreen: SupportAppScreen =
            when (currentTabFragment?.tag) {
                surveysTab.screenKey -> surveysTab
                rateTab.screenKey -> rateTab
                categoryTab.screenKey -> categoryTab
                profileTab.screenKey -> profileTab
                unauthorizedTab.screenKey -> unauthorizedTab
                else -> surveysTab
            }

        selectTab(currentScreen)


        /**
         * переход на survey details
         */

        val surveyId: Int? = arguments?.getInt("BUNDLE_SURVEY_ID")
        // getInt yields 0 for a missing key, so null only means the arguments are absent.
        // Resetting the key to 0 below keeps a later onActivityCreated from opening the details
        // again.
        if (surveyId != null && surveyId != 0) {
            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.container, Screens.SurveyDetails(surveyId).fragment)?.addToBackStack(
                    "survey_details"
                )?.commit()
            arguments?.putInt("BUNDLE_SURVEY_ID", 0)

        }
    }

    private fun selectProfileTab(): SupportAppScreen {
        // Preferences are built on every call; an empty or missing token picks the unauthorized
        // screen.
        val token = BinaryPreferencesBuilder(context).build().getString("token_auth", "")
        if (token == "") {
            return unauthorizedTab
        }
        return profileTab
    }

    /** select smth tab. */
    private fun selectTab(tab: SupportAppScreen) {
        val currentFragment = getCurrentTabFragment()
        val newFragment = childFragmentManager.findFragmentByTag(tab.screenKey)

        // A profile fragment gets onResume on every selection, even when it is already current,
        // because this runs before the early return.
        if (newFragment is ProfileDetailFragment)
            newFragment.onResume()

        if (currentFragment != null && newFragment != null && currentFragment == newFragment)
            return

        val transaction = childFragmentManager.beginTransaction()

        // A newly added fragment is visible by default, so only an existing one needs show. On
        // first launch both current and new are null, so the transaction only adds the tab.
        if (newFragment == null)
            transaction.add(R.id.container, createTabFragment(tab), tab.screenKey)

        if (currentFragment != null) {
            transaction.hide(currentFragment)
            currentFragment.userVisibleHint = false
        }

        if (newFragment != null) {
            transaction.show(newFragment)
            newFragment.userVisibleHint = true
        }

        // commitNow applies the change at once, so an immediate getCurrentTabFragment sees the new
        // tab.
        transaction.commitNow()
    }

    private fun createTabFragment(tab: SupportAppScreen): Fragment {
        return tab.fragment
    }


    override fun onBackPressed() {
        // Back presses go to the visible tab; with none, nothing happens.
        getCurrentTabFragment()?.onBackPressed()
    }

    /**
     * Selects the profile screen directly, without the token check that selectProfileTab does.
     */
    public fun OnAuth() {
        selectTab(profileTab)
    }

    override fun loadAuthSuccess(auth: AuthResponse) {
    }

    override fun showErrorMessage(error: Throwable) {
    }
}
