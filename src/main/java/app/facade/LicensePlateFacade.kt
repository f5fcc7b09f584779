/*
 * Backs license plate screens by forwarding to the plate manager, parking info cache, board and
 * profile use cases, and by reading bootstrap and profile from AutopassService. Notice boards go
 * through three steps: getBoards loads them, filterOutDismissedBoards passes a list to
 * filterVisibleBoards, and saveBoard hands one board to dismissBoard. getLicensePlates reads the
 * plates held now, while refreshLicensePlates returns the fetch from the manager.
 */
package app.facade

import app.api2.AutopassService
import app.payment.BoardUseCase
import app.payment.LicensePlateManager
import app.payment.ParkingInfoCache
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.exception.UnCheckLoginException
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.Me
import io.reactivex.Completable
import io.reactivex.Single

class LicensePlateFacade(
    private val licensePlateUseCase: LicensePlateManager,
    private val parkingInfoUseCase: ParkingInfoCache,
    private val boardUseCase: BoardUseCase,
    private val userInfoUseCase: UserProfileUseCase,
    private val repository: AutopassService,
) {
    fun getBootstrap(): Bootstrap = repository.getBootstrap()
    /**
     * Throws UnCheckLoginException when there is no current profile.
     */
    fun getMe(): Me {
        return repository.getCurrentProfile() ?: throw UnCheckLoginException
    }

    fun getBoards(): Single<List<Board>> {
        return boardUseCase.fetchNoticeBoards()
    }

    fun filterOutDismissedBoards(boards: List<Board>): List<Board> =
        boardUseCase.filterVisibleBoards(boards)

    fun saveBoard(board: Board) {
        boardUseCase.dismissBoard(board)
    }

    fun getLicensePlates(): List<LicensePlate> =
        licensePlateUseCase.getLicensePlates()

    /**
     * Calls the manager's deleteLicensePlate with the given id and returns its single plate
     * result.
     */
    fun getLicensePlate(id: String): Single<LicensePlate> =
        licensePlateUseCase.deleteLicensePlate(id)

    /**
     * Passes the plate id to bindTaipeiParkinglot; completion carries no value.
     */
    fun getLicensePlateBind(plateId: String): Completable =
        licensePlateUseCase.bindTaipeiParkinglot(plateId)

    fun fetchMe(): Single<Me> {
        return userInfoUseCase.fetchMe()
    }

    fun refreshLicensePlates(): Completable =
        licensePlateUseCase.fetchLicensePlates()

    /**
     * Answered synchronously by the parking info cache's hasPlate.
     */
    fun isPlateNumberRegistered(plateNumber: String): Boolean {
        return parkingInfoUseCase.hasPlate(plateNumber)
    }
}
