/*
 * Puts parking, POI, board, directions and profile calls behind one class, handing each method to
 * a single use case or to AutopassService and keeping no state of its own. Searches, detail
 * lookups, parking info, directions and boards return Single or Completable results from their use
 * cases. Profile, bootstrap data, flags and stored values are read or written synchronously on the
 * service. Several readers negate a stored "shown" flag, so they return true until the matching
 * flag is set.
 */
package app.facade

import app.api2.AutopassService
import app.payment.AuthUseCase
import app.payment.BoardUseCase
import app.payment.DirectionsUseCase
import app.payment.ParkingInfoCache
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.BenefitViewModel
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.ParkingInfo
import com.cylemex.autopass.domain.model.SupportPaymentMethod
import com.cylemex.autopass.domain.model.google.Directions
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.PoiResult
import io.reactivex.Single

class ParkingFacade(
	private val authUseCase: AuthUseCase,
	private val poiUseCase: PoiUseCase,
	private val parkingInfoUseCase: ParkingInfoCache,
	private val directionsUseCase: DirectionsUseCase,
	private val boardUseCase: BoardUseCase,
	private val userInfoUseCase: UserProfileUseCase,
	private val repository:AutopassService,
){
	fun getCreditCardCategories(): List<BenefitViewModel.CreditCardCategoryViewModel> {
		return repository.getCreditCardCategories()
	}

	fun getDefaultGasolineValue():String{
		// Falls back to Gasoline.None's value when there is no profile or defaultGas() returns
		// null.
		return repository.getCurrentProfile()?.defaultGas()?.value ?: Gasoline.None.value
	}

	/**
	 * The parameter type admits only WalkingMode values.
	 */
	fun getDirections(origin: String, destination: String, mode: DirectionsUseCase.TravelMode.WalkingMode): Single<Directions> {
		return directionsUseCase.getDirections(origin, destination, mode)
	}

	fun saveCurrentPosition(position: Position){
		repository.setCurrentPosition(position)
	}

	fun getCurrentPosition(): Position{
		return poiUseCase.getLastPosition()
	}

	fun refreshParkingInfo(){
		parkingInfoUseCase.clear()
	}

	fun isAuthenticated(): Boolean {
		return authUseCase.isUserScope()
	}

	fun getMe(): Me? {
		return repository.getCurrentProfile()
	}

	fun saveRadius(radius:Long){
		poiUseCase.saveLastSyncTime(radius)
	}

	fun addBoard(board: Board) {
		boardUseCase.dismissBoard(board)
	}

	fun getGasStation(id: String): Single<GasStation> {
		return poiUseCase.fetchGasStation(id)
	}

	fun getGasStations(): Single<List<GasStation>> {
		return poiUseCase.fetchGasStationList()
	}

	fun getBoards(): Single<List<Board>> {
		return boardUseCase.fetchEventBoards()
	}

	fun sortBoards(list: List<Board>): List<Board> {
		return boardUseCase.filterVisibleBoards(list)
	}

	fun getParkingInfos(): Single<List<ParkingInfo>> {
		return parkingInfoUseCase.fetchParkingInfo()
	}

	fun getParkingLot(id: String): Single<ParkingLot> {
		return poiUseCase.fetchParkingLot(id)
	}

	/**
	 * Bounding box, optional position and ignored-id string go to searchPoiNearby unchanged.
	 */
	fun searchPois(
		boundingBox: String,
		position: Position?,
		ignoredIds: String
	): Single<PoiResult> {
		return poiUseCase.searchPoiNearby(boundingBox, position, ignoredIds)
	}

	fun getSavedPlaces(): List<String> {
		return repository.keywordHistories
	}

	fun updateUserInfo(value: String): io.reactivex.Completable {
		return userInfoUseCase.updateDefaultGasType(value)
	}

	fun getAllBoards(): Single<List<Board>> {
		return boardUseCase.fetchPopupBoards()
	}

	fun getSupportPaymentMethods(): List<SupportPaymentMethod>{
		// Payment methods are read from bootstrap data on each call; nothing is kept in this
		// class.
		return repository.getBootstrap().poiSupportPaymentMethods
	}

	fun isNotificationEnabled(): Boolean {
		// True until the service records the notification permission request dialog as shown.
		return !repository.isNotificationPermissionRequestDialogShowed()
	}

	fun isParked(id: String): Boolean {
		return parkingInfoUseCase.hasParkingLot(id)
	}

	/**
	 * Passes the timestamp to getRemainingTime and returns the cache's Time result as is.
	 */
	fun getParkingInfoDetail(timestamp: Long): ParkingInfoCache.Time {
		return parkingInfoUseCase.getRemainingTime(timestamp)
	}

	fun shouldShowRating(): Boolean {
		// True until the service records the introduction as shown.
		return !repository.isIntroductionShowed()
	}

	fun reportParkingCancel(parkingRecordId: String): io.reactivex.Completable {
		return repository.reportParkingStatusAsCancel(parkingRecordId)
	}

	fun reportParkingLeft(parkingRecordId: String): io.reactivex.Completable {
		return repository.reportParkingStatusAsLeft(parkingRecordId)
	}

	fun isFirstLaunch(): Boolean {
		// Stays true until markTutorialShown stores the POI bottom-sheet tutorial flag.
		return !repository.isPoiBottomSheetTutorialShowed()
	}

	fun markTutorialShown() {
		repository.setPoiBottomSheetTutorialShowed()
	}

	fun saveAppVersion(version:String){
		repository.setLastVersion(version)
	}

	fun logout() {
		repository.clearCache()
	}

	fun refreshSession() {
		repository.clearAuthToken()
	}

	fun isEnabled(): Boolean {
		return repository.isTermsAccepted()
	}

	fun clearCache() {
		repository.refreshBoards()
	}

	/** The chain-store type keys the backend lists (bootstrap order transaction types). */
	fun chainStoreTypeIds(): List<String> = repository.getBootstrap().orderTransactionTypes.map { it.key }
}
