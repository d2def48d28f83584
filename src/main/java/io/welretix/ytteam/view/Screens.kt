/*
 * Cicerone screen keys, each building a new fragment whenever the router asks for it. Screens
 * without parameters are singleton objects. SurveyDetails and UserDetails are data classes, so two
 * keys with the same id compare equal, and each passes its id to its fragment's arguments under
 * BUNDLE_SURVEY_ID.
 */
package io.welretix.ytteam.view

import androidx.core.os.bundleOf

import io.welretix.ytteam.view.good.CategoryFragment
import io.welretix.ytteam.view.home.SurveyDetailsFragment
import io.welretix.ytteam.view.home.SurveyFragment
import io.welretix.ytteam.view.profile.ProfileDetailFragment
import io.welretix.ytteam.view.profile.UnauthorizedFragment
import io.welretix.ytteam.view.profile.UserDetailFragment
import io.welretix.ytteam.view.rate.RateFragment

import ru.terrakok.cicerone.android.support.SupportAppScreen

object Screens {

    object Surveys : SupportAppScreen() {
        override fun getFragment() = SurveyFragment()
    }

    object Rate : SupportAppScreen() {
        override fun getFragment() = RateFragment()
    }

    object Category : SupportAppScreen() {
        override fun getFragment() = CategoryFragment()
    }

    object Profile : SupportAppScreen() {
        override fun getFragment() = ProfileDetailFragment()
    }

    object Unauthorized : SupportAppScreen() {
        override fun getFragment() = UnauthorizedFragment()
    }

    data class SurveyDetails(val id: Int) : SupportAppScreen() {
        override fun getFragment() = SurveyDetailsFragment().apply {
            arguments = bundleOf("BUNDLE_SURVEY_ID" to this@SurveyDetails.id)
        }
    }

    /**
     * Stores the user id under the BUNDLE_SURVEY_ID key, the same key SurveyDetails uses.
     */
    data class UserDetails(val id: Int) : SupportAppScreen() {
        override fun getFragment() = UserDetailFragment().apply {
            arguments = bundleOf("BUNDLE_SURVEY_ID" to this@UserDetails.id)
        }
    }

    /**
     * Builds the same TabFragment that MainActivity shows when a token is stored.
     */
    object TabFlow : SupportAppScreen() {
        override fun getFragment() = TabFragment()
    }
}
