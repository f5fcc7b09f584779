/*
 * Delegates order-history queries to AutopassService, one method per order kind, each paged by a
 * date string and page number and returning the service's Single of a list unchanged; getBootstrap
 * instead returns a Bootstrap directly.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.InvoiceOrder
import com.cylemex.autopass.domain.model.ParkingOrder
import com.cylemex.autopass.domain.model.RefuelingOrder
import com.cylemex.autopass.domain.model.LorriNiaOrder
import io.reactivex.Single

class OrderHistoryUseCase(private val userRepository: AutopassService) {
    /**
     * transactionType is forwarded as given alongside the date and page.
     */
    fun getInvoiceOrders(transactionType: String, dateString: String, page: Int): Single<List<InvoiceOrder>> =
        userRepository.getInvoiceOrders(transactionType, dateString, page)

    fun getCalneTra(dateString: String, page: Int): Single<List<ParkingOrder>> =
        userRepository.getCalneTra(dateString, page)

    fun getRefuelingOrders(dateString: String, page: Int): Single<List<RefuelingOrder>> =
        userRepository.getRefuelingOrders(dateString, page)

    fun getLorriNiaOrders(dateString: String, page: Int): Single<List<LorriNiaOrder>> =
        userRepository.getLorriNiaOrders(dateString, page)

    /**
     * Synchronous, unlike the other methods here.
     */
    fun getBootstrap(): Bootstrap = userRepository.getBootstrap()
}
