/*
 * Declares the contract for reducing a peer certificate chain for a hostname, with a factory that
 * delegates to OkHttp's current Platform using the given trust manager.
 */
package net.talrarel

import okhttp3.internal.platform.Platform
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

abstract class CertificateChainCleaner {
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(
        chain: List<Certificate>,
        hostname: String
    ): List<Certificate>

    companion object {
        fun create(trustManager: X509TrustManager) =
            Platform.get().buildCertificateChainCleaner(trustManager)
    }
}
