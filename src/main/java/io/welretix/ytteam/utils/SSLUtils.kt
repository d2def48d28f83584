/*
 * Builds a TLS context whose only trust anchor is one certificate read from a raw resource.
 */
package io.welretix.ytteam.utils

import android.content.Context
import io.welretix.ytteam.R
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

object SSLUtils {

    /**
     * A TLS 1.2 context that trusts the API server's certificate shipped in res/raw/api_cert, and
     * no other.
     */
    fun getSSLSocketFactory(context: Context): SSLContext {
        // use closes the stream even when parsing fails; a malformed file throws
        // CertificateException.
        val certificate = context.resources.openRawResource(R.raw.api_cert).use {
            CertificateFactory.getInstance("X.509").generateCertificate(it)
        }
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with nulls creates an empty store, so the bundled certificate is its only entry.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("api", certificate)
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)
        // getInstance throws NoSuchAlgorithmException if the platform lacks this protocol.
        val sslContext = SSLContext.getInstance("TLSv1.2")
        // Null key managers mean no client certificate is offered; a null random uses the default
        // source.
        sslContext.init(null, trustManagerFactory.trustManagers, null)
        return sslContext
    }
}
