package app.network.connection

import Bb.ConnectionSpec

import java.io.IOException
import java.io.InterruptedIOException
import java.net.ProtocolException
import java.net.UnknownServiceException
import java.security.cert.CertificateException

import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket

/**
 * Returns the first connection spec that the socket supports
 */
class ConnectionSpecSelector(private val connectionSpecs: List<ConnectionSpec>) {

  /**
   * Defines the index of iteration
   *
   */
  private var nextModeIndex = 0
  /**
   * Defines the state of fallback can happen or not
   */

  private var isFallbackPossible = false

  /**
   * Defines the present state of fallback
   */
  private var isFallback = false

  /**
   * Returns whether any later [ConnectionSpec] in the fallback strategy is acceptable for [sslSocket]
   *
   * @param sslSocket An SSLSocket succeeds creating
   * @return boolean value determines whether any later [ConnectionSpec]
   * in the fallback strategy is acceptable for [sslSocket]
   */
  private fun hasLaterCompatibleSpec(sslSocket: SSLSocket): Boolean {
    for (i in nextModeIndex until connectionSpecs.size) {
      if (connectionSpecs[i].isCompatible(sslSocket)) {
        return true
      }
    }
    return false
  }

  /**
   * Returns the first connection spec that the socket supports and applies it to the socket
   *
   * @param sslSocket Secured Socket Layer socket
   * @return Instance of [ConnectionSpec]
   */
  @Throws(IOException::class)
  fun selectConnectionSpec(sslSocket: SSLSocket): ConnectionSpec {
    var selectedSpec: ConnectionSpec? = null
    // Each call resumes after the last selected spec, so a retry after connectionFailed moves on
    // to the next compatible spec instead of repeating one.
    var index = nextModeIndex
    while (index < connectionSpecs.size) {
      val spec = connectionSpecs[index]
      index++
      if (spec.isCompatible(sslSocket)) {
        selectedSpec = spec
        nextModeIndex = index
        break
      }
    }

    if (selectedSpec == null) {
      throw UnknownServiceException(
        "Unable to find acceptable protocols. isFallback=$isFallback, modes=${connectionSpecs.toString()}, " +
          "supported protocols=${sslSocket.enabledProtocols!!.contentToString()}"
      )
    }

    // This is recorded for connectionFailed, since a retry is only worthwhile when a spec after
    // the selected one also fits this socket.
    isFallbackPossible = hasLaterCompatibleSpec(sslSocket)

    // isFallback becomes true after any reported failure, so every selection after that applies
    // its spec with true.
    selectedSpec.apply(sslSocket, isFallback)

    return selectedSpec
  }

  /**
   * Returns true if communication should be retried after [e]
   *
   * @param e the failure that occurred while communicating with the server
   * @return true if communication should be retried after [e]
   */
  fun connectionFailed(e: IOException): Boolean {
    // This is set even when no retry follows, so later selections and the exception message report
    // the fallback state.
    isFallback = true

    // No retry unless a later compatible spec exists.
    if (!isFallbackPossible) {
      return false
    }

    // Retry only for SSL failures other than protocol, interruption, certificate and peer verification failures.
    return !(e is ProtocolException ||
      e is InterruptedIOException ||
      e is SSLHandshakeException && e.cause is CertificateException ||
      e is SSLPeerUnverifiedException) &&
      e is SSLException
  }
}
