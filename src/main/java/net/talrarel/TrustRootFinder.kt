/*
 * Looks up the trusted certificate that issued a given certificate, returning null when none
 * matches.
 */
package net.talrarel

import java.security.cert.X509Certificate

interface TrustRootFinder {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
