/*
 * Drives sign-in for the screens that extend it. The VK button starts VK's login from the
 * activity. The YouTube button starts Google sign-in, asking for read-only YouTube access and a
 * server auth code for the backend client id. Results reach AuthPresenter through onVkClick or
 * onYTClick. Each onStart sends the device's ANDROID_ID through onDeviceIdSend.
 */
package io.welretix.ytteam.view

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.vk.api.sdk.VK
import io.welretix.ytteam.R
import io.welretix.ytteam.presenter.auth.AuthContract
import io.welretix.ytteam.presenter.auth.AuthPresenter
import io.welretix.ytteam.view.global.BaseFragment
import javax.inject.Inject

/**
 * A screen with the VK and YouTube sign-in buttons. VK's result comes back through
 * MainActivity.onActivityResult and signVk; Google's through this fragment's onActivityResult.
 */
abstract class BaseAuthFragment : BaseFragment(), AuthContract.View {

    /**
     * Set by a subclass's injection and used from onStart on, so it must be set before the
     * fragment starts.
     */
    @Inject
    lateinit var presenter: AuthPresenter

    /**
     * Called with the VK token once MainActivity has the VK result.
     */
    fun signVk(token: String) {
        presenter.onVkClick(token)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<Button>(R.id.authVkBtn).setOnClickListener {
            VK.login(requireActivity())
        }
        requireView().findViewById<Button>(R.id.authYoutubeBtn).setOnClickListener {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope("https://www.googleapis.com/auth/youtube.readonly"))
                .requestServerAuthCode(getString(R.string.google_server_client_id))
                .build()
            // Started from the fragment, so the result returns here tagged with
            // REQUEST_CODE_SIGN_IN.
            startActivityForResult(GoogleSignIn.getClient(requireActivity(), options).signInIntent, REQUEST_CODE_SIGN_IN)
        }
    }

    override fun onStart() {
        super.onStart()
        // The subclasses attach the presenter by now; it sends the id only once.
        val deviceId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
        // ANDROID_ID can be null, and then nothing is sent.
        if (deviceId != null) presenter.onDeviceIdSend(deviceId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code pass through untouched.
        if (requestCode != REQUEST_CODE_SIGN_IN) return
        try {
            // getResult rethrows a failed or cancelled sign-in as ApiException, which the catch
            // below absorbs.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            // Both the server auth code and the account id are needed; if either is null, nothing
            // is sent.
            if (account?.serverAuthCode != null && account.id != null) {
                presenter.onYTClick(account.serverAuthCode!!, account.id!!)
            }
        } catch (e: ApiException) {
            // A failed or cancelled sign-in changes nothing.
        }
    }
}
