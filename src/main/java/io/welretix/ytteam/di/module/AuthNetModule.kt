/*
 * Dagger module that builds the "auth" HTTP stack: a disk cache and an underscore-naming Gson,
 * both also consumed by CommonNetModule, an OkHttp client limited to TLS 1.2 with pinned keys, and
 * a Retrofit that yields AuthApi. The interceptor and the authenticator both wrap the single
 * AuthHolder. AuthHolder talks through the common client, which keeps the graph free of a cycle.
 */
package io.welretix.ytteam.di.module

import android.app.Application
import android.util.Log

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.data.auth.AuthHolder
import io.welretix.ytteam.data.auth.auth_network.AuthApi
import io.welretix.ytteam.data.auth_network.MainAuthenticator
import io.welretix.ytteam.data.auth_network.MainInterceptor
import io.welretix.ytteam.data.auth_network.SecurityInteceptor
import io.welretix.ytteam.utils.SSLUtils

import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides network-level dependencies.
 */
@Module
class AuthNetModule(private var baseUrl: String) {

    @Provides
    @Singleton
    fun provideHttpCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes under the app cache directory. Beyond that, OkHttp
        // evicts old responses.
        val cacheSize = 10 * 1024 * 1024//10 MiB
        return Cache(application.cacheDir, cacheSize.toLong())
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        val builder = GsonBuilder()
        // Maps fields to JSON keys, for example userName to "user_name", for both parsing and
        // serializing.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return builder.create()
    }

    @Provides
    @Singleton
    @Named("auth")
    fun provideOkhttpClient(cache: Cache, interceptor: Interceptor, authenticator: Authenticator): OkHttpClient {

        // This reads the static YTteamApp.appContext, so it must already be set when this client
        // is first requested.
        val sslSocketFactory = SSLUtils.getSSLSocketFactory(YTteamApp.appContext)
        val cipherSuites = ArrayList<CipherSuite>()
        cipherSuites.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256)
        cipherSuites.add(CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256)
        cipherSuites.add(CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)

        // As the only ConnectionSpec, this allows neither cleartext nor any protocol other than
        // TLS 1.2 with these three suites.
        val sslSpecs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(*cipherSuites.toTypedArray())
                .build()

        // A connection succeeds only if the server chain contains a key matching one of these
        // pins. A key rotation not listed here makes every request fail.
        val certificatePinner = CertificatePinner.Builder()
                .add("api.service.example", "sha256/Ki8I8N+22HJSys6CwhNs4+vtf/ykF8ZaaF/3JrF/cpk=")
                .add("api.service.example", "sha256/Ki8I8N+22HJSys6CwhNs4+vtf/ykF8ZaaF/3JrF/cpk=")
                .add("api.service.example", "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=")
                .build()

        // Interceptors run in the order added, and the logger is added last, so it sees requests
        // after both others changed them. The authenticator is consulted on each 401.
        val builder = OkHttpClient.Builder()
                .protocols(listOf(Protocol.HTTP_1_1))
                .sslSocketFactory(sslSocketFactory.socketFactory)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(SecurityInteceptor())
                .authenticator(authenticator)
                .connectionSpecs(Collections.singletonList(sslSpecs))
                .certificatePinner(certificatePinner)
        builder.cache(cache)
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.v("http", message) })
        // Request lines only; headers and bodies may carry auth tokens
        logging.level = HttpLoggingInterceptor.Level.BASIC
        builder.interceptors().add(logging)
        return builder.build()
    }

    @Provides
    @Singleton
    @Named("auth")
    fun provideRetrofit(gson: Gson, @Named("auth") okHttpClient: OkHttpClient): Retrofit {
        // Retrofit throws if baseUrl has a path not ending in '/'.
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
    fun provideInterceptor(authHolder: AuthHolder): Interceptor {
        return MainInterceptor(authHolder)
    }

    @Provides
    @Singleton
    fun provideAuthenticator(authHolder: AuthHolder): Authenticator {
        return MainAuthenticator(authHolder)
    }

    @Provides
    @Singleton
    fun provideAuthApi(@Named("auth") retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

}
