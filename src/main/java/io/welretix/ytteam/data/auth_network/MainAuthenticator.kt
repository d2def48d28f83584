package io.welretix.ytteam.data.auth_network

import io.welretix.ytteam.data.auth.AuthHolder
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** On a 401, refreshes the token once and retries with the new one. */
class MainAuthenticator(private val authHolder: AuthHolder) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // A prior response means this request was already retried after a refresh.
        if (response.priorResponse() != null || !authHolder.refresh()) return null
        return response.request().newBuilder()
            .header("Authorization", "Bearer ${authHolder.token}")
            .build()
    }
}
