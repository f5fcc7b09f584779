/*
 * Wraps AutopassService calls for LorriNiaBill lookups and orders, passing each argument straight
 * through and returning the service's Single unchanged.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaBillTy
import com.cylemex.autopass.domain.model.LorriNiaBillType
import com.cylemex.autopass.domain.model.LorriNiaOrder
import io.reactivex.Single

class LorriNiaBillUseCase(private val userRepository: AutopassService) {

    fun fetchBills(city: String, plateNumber: String): Single<List<LorriNiaBill>> = userRepository.getLorriNiaBills(city, plateNumber)
    fun fetchBillsByCode(city: String, billCode: String): Single<List<LorriNiaBill>> = userRepository.fetchLorriNiaBillByCode(city, billCode)
    fun fetchBillByTicket(tktNo: String): Single<LorriNiaBillTy> = userRepository.fetchLorriNiaBillWithTyTktNo(tktNo)
    /**
     * Forwards the chosen bill ids with city, plate and bill type to payLorriNiaBill and emits the
     * LorriNiaOrder it returns.
     */
    fun createOrder(city: String, plateNumber: String, ids: List<String>, type: LorriNiaBillType): Single<LorriNiaOrder> = userRepository.payLorriNiaBill(city, plateNumber, ids, type)
}
