/*
 * Shows the sign-in screen to a user who is not logged in. The presenter is injected in
 * onViewCreated and attached in onActivityCreated. While it works, showProgress disables both auth
 * buttons and shows a dialog. On success, toMainScreen hands control to the parent TabFragment.
 * Errors and the auth response are ignored.
 */
package io.welretix.ytteam.view.profile

import android.os.Bundle
import android.view.View
import android.widget.Button

import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.auth.AuthContract
import io.welretix.ytteam.service.model.auth.AuthResponse
import io.welretix.ytteam.view.BaseAuthFragment
import io.welretix.ytteam.view.TabFragment

class UnauthorizedFragment : BaseAuthFragment(), AuthContract.View {
    override fun showErrorMessage(error: Throwable) {
    }

    /**
     * The cast requires this fragment to sit inside a TabFragment.
     */
    override fun toMainScreen() {
        (parentFragment as TabFragment).OnAuth()
    }

    override fun loadAuthSuccess(auth: AuthResponse) {
    }

    override fun showProgress(show: Boolean) {
        setEnabledButtons(!show)
        showProgressDialog(show)
    }

    private fun setEnabledButtons(enable: Boolean) {
        requireView().findViewById<Button>(R.id.authYoutubeBtn).isEnabled = enable
        requireView().findViewById<Button>(R.id.authVkBtn).isEnabled = enable
    }

    override fun getLayoutRes(): Int {
        return R.layout.not_auth_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as YTteamApp).injectUnauthComponent(this)
    }


    /**
     * onViewCreated has already run the injection by now, so the presenter is set before attach.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        presenter.attach(this)
    }

}
