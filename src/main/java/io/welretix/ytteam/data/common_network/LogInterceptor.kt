package io.welretix.ytteam.data.common_network

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request line and its response code; headers and bodies may carry tokens. */
class LogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        Log.v("http", "${request.method()} ${request.url().encodedPath()} -> ${response.code()}")
        return response
    }
}
