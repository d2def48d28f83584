package io.welretix.ytteam.data.auth_network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Lets no request leave over a connection that is not TLS. */
class SecurityInteceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!request.isHttps) throw IOException("Небезопасное соединение: ${request.url().host()}")
        return chain.proceed(request)
    }
}
