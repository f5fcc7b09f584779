/*
 * Declares bill lookup, payment and the member fetch as RxJava Singles, with synchronous reads of
 * the stored card and the auto-pay switch.
 */
package app.facade

import com.cylemex.autopass.domain.model.CreditCard
import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaBillType
import com.cylemex.autopass.domain.model.LorriNiaOrder
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Single

/** Street-parking bills found by a scanned barcode, and paying them. */
interface LorriNiaRepository {
    fun fetchMe(): Single<Me>
    fun getCreditCard(): CreditCard?
    fun isAutoPayEnabled(): Boolean
    fun fetchLorriNiaBillByCode(areaCode: String, billCode: String): Single<List<LorriNiaBill>>
    /**
     * ids selects which of the found bills to pay in one order, together with the city, plate
     * number and bill type.
     */
    fun payLorriNiaBill(city: String, plateNumber: String, ids: List<String>, type: LorriNiaBillType): Single<LorriNiaOrder>
}
