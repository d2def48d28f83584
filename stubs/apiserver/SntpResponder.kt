// Stand-in for an NTP server (none is to be had): a small SNTP responder (RFC 4330) on this
// machine's loopback, answering each client request with this machine's clock at stratum 1.
package apiserver

import com.instacart.library.truetime.TrueTimeRx
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

class SntpResponder private constructor(port: Int) {
    private val socket = DatagramSocket(port, InetAddress.getByName("localhost"))

    private fun serve() {
        val buffer = ByteArray(48)
        while (true) {
            val request = DatagramPacket(buffer, buffer.size)
            try {
                socket.receive(request)
            } catch (e: SocketException) {
                return
            }
            val received = System.currentTimeMillis()
            val reply = ByteArray(48)
            // Leap indicator 0, the client's version, mode 4 (server); stratum 1.
            reply[0] = ((buffer[0].toInt() and 0x38) or 4).toByte()
            reply[1] = 1
            System.arraycopy(buffer, 40, reply, 24, 8)
            TrueTimeRx.writeTimestamp(reply, 32, received)
            TrueTimeRx.writeTimestamp(reply, 40, System.currentTimeMillis())
            socket.send(DatagramPacket(reply, reply.size, request.address, request.port))
        }
    }

    companion object {
        private var running: SntpResponder? = null

        /** The responder of this process, started on first call; null if the port is taken. */
        @JvmStatic
        @Synchronized
        fun start(port: Int = 8123): SntpResponder? {
            if (running == null) {
                running = try {
                    SntpResponder(port).also { Thread({ it.serve() }, "sntp").apply { isDaemon = true }.start() }
                } catch (e: SocketException) {
                    return null
                }
            }
            return running
        }

        @JvmStatic
        @Synchronized
        fun stop() {
            running?.socket?.close()
            running = null
        }
    }
}
