/*
 * Backs the bill lookup and payment flow. Bills are fetched by city and plate or by ticket number,
 * and orders are built from the chosen bill ids. City details come from the bootstrap
 * searchLorriNiaBillsCities list. Profile data is either fetched through UserProfileUseCase or
 * read from the profile the service holds; getMe throws UnCheckLoginException when none is held.
 * Lookups by city id give an empty name or false for ids not in the list, rather than failing.
 */
package app.facade

import app.api2.AutopassService
import app.payment.BoardUseCase
import app.payment.CreditCardUseCase
import app.payment.LorriNiaBillUseCase
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.exception.UnCheckLoginException
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaBillTy
import com.cylemex.autopass.domain.model.LorriNiaBillType
import com.cylemex.autopass.domain.model.LorriNiaOrder
import io.reactivex.Single

class LorriNiaFacade(
    private val creditCardUseCase: CreditCardUseCase,
    private val lorriNiaBillUseCase: LorriNiaBillUseCase,
    private val userInfoUseCase: UserProfileUseCase,
    private val boardUseCase: BoardUseCase,
    private val repository: AutopassService
) {

    fun getUserInfo(): Single<Me> = userInfoUseCase.fetchMe()
    fun getBoards(): Single<List<Board>> = boardUseCase.fetchNewsBoards()
    fun getLorriNiaBills(
        city: String,
        carPlate: String
    ): Single<List<LorriNiaBill>> {
        return lorriNiaBillUseCase.fetchBills(city, carPlate)
    }

    fun getLorriNiaBillWithTicketNo(
        tktNo: String
    ): Single<LorriNiaBillTy> {
        return lorriNiaBillUseCase.fetchBillByTicket(tktNo)
    }

    fun getCreateOrderPair(
        city: String,
        plateNumber: String,
        selectedBillIds: List<String>
    ): Single<LorriNiaOrder> {
        // Orders created here are always of type Search. The selected bill ids are sent as
        // ids.
        return lorriNiaBillUseCase.createOrder(
            city = city,
            plateNumber = plateNumber,
            ids = selectedBillIds,
            type = LorriNiaBillType.Search
        )
    }

    /**
     * Matches on city id only. For example, an id absent from the bootstrap search list yields an
     * empty name instead of an exception.
     */
    fun getCityName(city: String): String {
        return repository.getBootstrap().searchLorriNiaBillsCities.firstOrNull { it.id == city }?.name ?: ""
    }

    fun getMe(): Me {
        return repository.getCurrentProfile() ?: throw UnCheckLoginException
    }

    fun haveCreditCard(): Boolean = creditCardUseCase.hasCreditCard()
    /**
     * No held profile reads as false.
     */
    fun isPasswordEnabled(): Boolean = repository.getCurrentProfile()?.walletPasswordEnabled ?: false
    /**
     * Uses the same id search as getCityName, then defers to the matched city's own payInAll.
     */
    fun shouldPayInAll(cityId: String): Boolean {
        return repository.getBootstrap().searchLorriNiaBillsCities.firstOrNull {
            it.id == cityId
        }?.payInAll() ?: false
    }
}
