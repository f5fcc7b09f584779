/*
 * A closed set of the two sources a bill can come from.
 */
package com.cylemex.autopass.domain.model

sealed class LorriNiaBillSource {
    object Autopass : LorriNiaBillSource()
    object Pi : LorriNiaBillSource()
}
