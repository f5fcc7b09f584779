/*
 * A city entry whose raw pay-in-all and source fields are read only through accessor methods that
 * apply defaults and checks.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class LorriNiaBillsCity(
    val id: String,
    val name: String,
    private val payInAll: Boolean?,
    private val source: String
) : Serializable {

    companion object {
        private const val SOURCE_AUTOPASS = "autopass"
        private const val SOURCE_PI = "pi"
    }

    /**
     * A null value counts as false.
     */
    fun payInAll() = payInAll ?: false

    /**
     * Any value other than these two exact, case-sensitive constants throws.
     */
    fun source(): LorriNiaBillSource {
        return when (source) {
            SOURCE_AUTOPASS -> LorriNiaBillSource.Autopass

            SOURCE_PI -> LorriNiaBillSource.Pi

            else -> throw IllegalArgumentException("unknown LorriNiaBillSource : $source")
        }
    }
}
