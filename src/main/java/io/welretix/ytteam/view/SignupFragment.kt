/*
 * Shows the sign-up screen and reports the outcome of authentication through the AuthContract.View
 * callbacks. The view is injected through the application and attached to the presenter once the
 * view exists, and it is detached when the view is destroyed. While a request runs, progress calls
 * disable the screen's buttons and toggle the base class's dialog. Errors appear in an alert, and
 * moving on replaces the activity container with TabFragment.
 */
package io.welretix.ytteam.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.auth.AuthContract
import io.welretix.ytteam.service.model.auth.AuthResponse
import java.net.ConnectException
import org.jetbrains.anko.alert

const val REQUEST_CODE_SIGN_IN = 1002

/** Fragment for the sign-up screen. */
class SignupFragment: BaseAuthFragment(), AuthContract.View {

    override fun loadAuthSuccess(auth: AuthResponse) {
    }

    override fun toMainScreen() {
        val fragment = TabFragment()
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container, fragment)?.commit()
    }

    override fun showErrorMessage(error: Throwable) {
        // A ConnectException gets a fixed connection message; any other error shows its message,
        // or its toString() when the message is null.
        if (error is ConnectException)
            requireActivity().alert("Ошибка подключения", "Ошибка") {
                 positiveButton(android.R.string.yes) {it.dismiss()}
            }.show()
        else
            requireActivity().alert(error.message ?: error.toString(), "Ошибка") {
                 positiveButton(android.R.string.yes) {it.dismiss()}
            }.show()
    }

    override fun showProgress(show: Boolean) {
        // setEnabledButtons calls requireView(), which throws when there is no view, so a late
        // presenter callback is ignored unless the fragment is visible and attached.
        if (isVisible && !isDetached) {
            setEnabledButtons(!show)
            showProgressDialog(show)
        }
    }

    private fun setEnabledButtons(enable: Boolean) {
        requireView().findViewById<Button>(R.id.authYoutubeBtn).isEnabled = enable
        requireView().findViewById<Button>(R.id.authVkBtn).isEnabled = enable
        requireView().findViewById<Button>(R.id.skipBtn).isEnabled = enable
    }

    override fun getLayoutRes(): Int = R.layout.signup_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs before presenter.attach below, so the presenter is in place when it is
        // used.
        val app = activity?.application as YTteamApp
        app.injectAuthComponent(this)

        requireView().findViewById<Button>(R.id.skipBtn).setOnClickListener {
            val fragment = TabFragment()
            activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.container, fragment)?.commit()
        }

        presenter.attach(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with attach in onViewCreated, so the presenter is released together with the
        // view its callbacks would touch.
        presenter.detach()
    }
}
