package app.facade

import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaOrder
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Single

/** Street-parking bills found by a scanned barcode, and paying them. */
interface LorriNiaRepository {
    fun cachedMe(): Me
    fun fetchMe(): Single<Me>
    fun hasCreditCard(): Boolean
    fun isAutoPayEnabled(): Boolean
    fun getBillsByBarcode(cityId: String, barcode: String): Single<List<LorriNiaBill>>
    fun payBills(cityId: String, plateNumber: String, billCodes: List<String>): Single<LorriNiaOrder>
}
