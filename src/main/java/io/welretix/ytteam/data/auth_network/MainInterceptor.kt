package io.welretix.ytteam.data.auth_network

import io.welretix.ytteam.data.auth.AuthHolder
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored token as a bearer token and reports the final response codes that
 * MainActivity.showServerError words. A final 401 means MainAuthenticator could not refresh.
 */
class MainInterceptor(private val authHolder: AuthHolder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = authHolder.token
        val request = if (token.isEmpty()) chain.request()
        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        val response = chain.proceed(request)
        when (response.code()) {
            500, 503, 429, 400, 403, 401 -> authHolder.showServerError(response.code())
        }
        return response
    }
}
