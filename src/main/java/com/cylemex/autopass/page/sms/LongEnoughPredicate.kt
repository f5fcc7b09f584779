/*
 * Rx filter that lets through only strings longer than three characters.
 */
package com.cylemex.autopass.page.sms

import io.reactivex.functions.Predicate

object LongEnoughPredicate : Predicate<String> {
    override fun test(it: String): Boolean = it.length > 3
}
