// Stand-in for TrueTimeRx (not served): the builder calls that MainActivity.syncTime makes,
// doing a real SNTP exchange (RFC 4330) with retries and a timeout, and caching the clock offset
// in shared preferences. The host may carry a port, as "localhost:8123".
package com.instacart.library.truetime

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import io.reactivex.Single
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Date

class TrueTimeRx private constructor() {
    private var timeoutMillis = 30000
    private var retryCount = 0
    private var loggingEnabled = false
    private var cache: SharedPreferences? = null

    fun withConnectionTimeout(timeout: Int) = apply { timeoutMillis = timeout }

    fun withRetryCount(count: Int) = apply { retryCount = count }

    fun withSharedPreferencesCache(context: Context) =
        apply { cache = context.getSharedPreferences("true_time", Context.MODE_PRIVATE) }

    fun withLoggingEnabled(enabled: Boolean) = apply { loggingEnabled = enabled }

    /** The true time, from the first of up to retryCount + 1 exchanges that succeeds. */
    fun initializeRx(ntpHost: String): Single<Date> = Single.fromCallable {
        var error: IOException? = null
        // Each attempt is one exchange with one host, where the library's initializeRx resolves
        // the pool to several addresses and takes a median over repeated requests.
        for (attempt in 0..retryCount) {
            try {
                val offset = requestOffset(ntpHost)
                cache?.edit()?.putLong("clock_offset", offset)?.apply()
                return@fromCallable Date(System.currentTimeMillis() + offset)
            } catch (e: IOException) {
                if (loggingEnabled) Log.v("TrueTimeRx", "attempt ${attempt + 1} failed: $e")
                error = e
            }
        }
        throw error!!
    }

    /** The server clock minus this clock, in milliseconds. */
    private fun requestOffset(ntpHost: String): Long {
        // The library has no such port parsing and sends every request to port 123.
        val host = ntpHost.substringBefore(':')
        val port = ntpHost.substringAfter(':', "123").toInt()
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMillis
            val request = ByteArray(48)
            request[0] = 0x1b // leap indicator 0, version 3, mode 3 (client)
            val originate = System.currentTimeMillis()
            writeTimestamp(request, 40, originate)
            socket.send(DatagramPacket(request, request.size, InetAddress.getByName(host), port))
            val response = DatagramPacket(ByteArray(48), 48)
            socket.receive(response)
            val destination = System.currentTimeMillis()
            val data = response.data
            val mode = data[0].toInt() and 0x7
            val stratum = data[1].toInt() and 0xff
            if (response.length < 48 || mode != 4 || stratum !in 1..15) throw IOException("invalid NTP response")
            if (readTimestamp(data, 24) != readTimestamp(request, 40)) throw IOException("NTP response does not answer the request")
            val receive = readTimestamp(data, 32)
            val transmit = readTimestamp(data, 40)
            return ((receive - originate) + (transmit - destination)) / 2
        }
    }

    companion object {
        /** Seconds from 1900 (NTP's epoch) to 1970. */
        private const val OFFSET_1900_TO_1970 = 2208988800L

        /**
         * Each call builds a new instance, so settings do not carry over from one call to the
         * next, where the library's build returns one shared instance.
         */
        @JvmStatic
        fun build() = TrueTimeRx()

        fun readTimestamp(buffer: ByteArray, offset: Int): Long {
            var seconds = 0L
            var fraction = 0L
            for (i in 0..3) seconds = seconds shl 8 or (buffer[offset + i].toLong() and 0xff)
            for (i in 4..7) fraction = fraction shl 8 or (buffer[offset + i].toLong() and 0xff)
            return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L
        }

        fun writeTimestamp(buffer: ByteArray, offset: Int, millis: Long) {
            val seconds = millis / 1000 + OFFSET_1900_TO_1970
            val fraction = millis % 1000 * 0x100000000L / 1000
            for (i in 0..3) buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            for (i in 0..3) buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }
}
