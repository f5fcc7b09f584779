/*
 * Pairs a list of bills with one plate number.
 */
package com.cylemex.autopass.domain.model

class LorriNiaBillTy(
    val billList: List<LorriNiaBill>,
    val plateNumber: String
)
