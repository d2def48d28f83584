/*
 * Dagger module that builds the "common" HTTP stack behind CommonApi, which AuthHolder uses. Its
 * client matches the auth client in TLS version, cipher suites, timeout and pinning style. It has
 * its own pins, no authenticator, and LogInterceptor in place of the AuthHolder-backed
 * interceptor. It takes the Cache and Gson from AuthNetModule, so both modules must be in the same
 * component.
 */
package io.welretix.ytteam.di.module

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.data.auth_network.SecurityInteceptor
import io.welretix.ytteam.data.common_network.CommonApi
import io.welretix.ytteam.data.common_network.LogInterceptor
import io.welretix.ytteam.utils.SSLUtils

import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.TlsVersion

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides network-level dependencies.
 */

@Module
class CommonNetModule(private var baseUrl: String) {

    @Provides
    @Singleton
    @Named("common")
    fun provideOkhttpClient(cache: Cache): OkHttpClient {

        val sslSocketFactory = SSLUtils.getSSLSocketFactory(YTteamApp.appContext)
        val cipherSuites = ArrayList<CipherSuite>()
        cipherSuites.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256)
        cipherSuites.add(CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)
        cipherSuites.add(CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)

        val sslSpecs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(*cipherSuites.toTypedArray())
                .build()

        // These pins differ from the auth client's. A request succeeds only if the server chain
        // matches one of these three.
        val certificatePinner = CertificatePinner.Builder()
                .add("api.service.example", "sha256/icrYICeDRORnb7BYwK87og/hBAL/YL3wQLo0XGUEq54=")
                .add("api.service.example", "sha256/3kcNJzkUJ1RqMXJzFX4Zxux5WfETK+uL6Viq9lJNn4o=")
                .add("api.service.example", "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=")
                .build()

        val builder = OkHttpClient.Builder()
                .protocols(listOf(Protocol.HTTP_1_1))
                .sslSocketFactory(sslSocketFactory.socketFactory)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(LogInterceptor())
                .addInterceptor(SecurityInteceptor())
                .connectionSpecs(Collections.singletonList(sslSpecs))
                .certificatePinner(certificatePinner)
        // The same Cache singleton is shared with the auth client.
        builder.cache(cache)

        return builder.build()
    }

    @Provides
    @Singleton
    @Named("common")
    fun provideRetrofit(gson: Gson, @Named("common") okHttpClient: OkHttpClient): Retrofit {
        val retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .callbackExecutor(Executors.newFixedThreadPool(3))
                .build()
        return retrofit
    }

    @Provides
    @Singleton
    fun provideCommonApi(@Named("common") retrofit: Retrofit): CommonApi {
        // CommonApi calls skip MainInterceptor and MainAuthenticator. That keeps AuthHolder from
        // depending on a client built from itself.
        return retrofit.create(CommonApi::class.java)
    }
}
