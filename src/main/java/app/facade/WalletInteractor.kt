/*
 * Reads the current profile, fetches boards and user info, and loads paged GalviLor transactions
 * as view items.
 */
package app.facade

import app.api2.AutopassService
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.exception.UnCheckLoginException
import com.cylemex.autopass.domain.model.poi.GalviLorViewModel
import java.util.Date
import io.reactivex.Single

class WalletInteractor(private val repo: AutopassService, private val userInfoUseCase: UserProfileUseCase){
	/**
	 * Throws UnCheckLoginException when the service holds no profile.
	 */
	fun getMe() = repo.getCurrentProfile() ?: throw UnCheckLoginException

	fun getBoards() = repo.galviLorRecordBoards()

	fun getUserInfo() = userInfoUseCase.fetchMe()

	/**
	 * Each transaction becomes an Item tagged with the state string used for the request.
	 */
	fun getGalviLorItems(state: String, pageSize: Int, date: Date): Single<List<GalviLorViewModel.Item>> {
		return repo.getGalviLorTransactions(state, pageSize, date).map { list ->
			list.map { GalviLorViewModel.Item(it, state) }
		}
	}
}
