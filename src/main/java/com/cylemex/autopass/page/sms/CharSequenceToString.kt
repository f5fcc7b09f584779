/*
 * Rx mapping function that turns a CharSequence into its String form.
 */
package com.cylemex.autopass.page.sms

import io.reactivex.functions.Function

object CharSequenceToString : Function<CharSequence, String> {
    override fun apply(it: CharSequence): String = it.toString()
}
