/*
 * Maps protocol identifier strings to enum constants and back. toString returns the identifier,
 * and parse returns the constant whose identifier matches, throwing IOException for any other
 * string.
 */
package http.protocol

import java.io.IOException

enum class Protocol(
    private val protocolString: String
) {
    HTTP_1_0("http/1.0"),

    HTTP_1_1("http/1.1"),

    SPDY_3("spdy/3.1"),

    HTTP_2("h2"),

    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),

    QUIC("quic");

    override fun toString(): String {
        return protocolString
    }

    companion object {
        /**
         * Returns the protocol identified by `protocol`.
         */
        @kotlin.jvm.Throws(IOException::class)
        fun parse(protocol: String): Protocol {
            // Matching is exact and case-sensitive: "h2" gives HTTP_2, while "H2" or "http/2"
            // throws.
            return when (protocol) {
                HTTP_1_0.protocolString -> HTTP_1_0
                HTTP_1_1.protocolString -> HTTP_1_1
                H2_PRIOR_KNOWLEDGE.protocolString -> H2_PRIOR_KNOWLEDGE
                HTTP_2.protocolString -> HTTP_2
                SPDY_3.protocolString -> SPDY_3
                QUIC.protocolString -> QUIC
                else -> throw IOException("Unexpected protocol: $protocol")
            }
        }
    }
}
