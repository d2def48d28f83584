/*
 * Pairs a trust manager with its socket factory so both travel together.
 */
package io.welretix.ytteam.model

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

data class SslTrustModel(val trustManager: X509TrustManager, val sslSocketFactory: SSLSocketFactory)
