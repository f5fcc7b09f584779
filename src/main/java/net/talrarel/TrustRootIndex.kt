package net.talrarel

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * An index of trusted root certificates. This uses each certificate's subject name and public key to
 * find trust roots that might have issued a given certificate.
 */
class TrustRootIndex(vararg caCerts: X509Certificate) : TrustRootFinder {
    private val certsByIssuer: Map<X500Principal, Set<X509Certificate>>

    init {
        // Certificates are grouped by subject, since several roots can share one name; a set also
        // drops exact duplicates.
        val m = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in caCerts) {
            val caSubject = caCert.subjectX500Principal
            val certs = m.getOrPut(caSubject) {
                mutableSetOf()
            }
            certs.add(caCert)
        }
        certsByIssuer = m
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal

        // A matching name only narrows the candidates; the signature check below decides.
        val roots = certsByIssuer[issuer] ?: return null
        for (root in roots) {
            try {
                // Throws when this root's key did not sign the certificate, so the loop moves on
                // to the next candidate.
                cert.verify(root.publicKey)

                return root
            } catch (e: Exception) {
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean = other === this ||
            other is TrustRootIndex &&
            other.certsByIssuer == certsByIssuer

    override fun hashCode() = certsByIssuer.hashCode()
}
