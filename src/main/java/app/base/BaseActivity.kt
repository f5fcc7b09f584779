package app.base

import actiondialog.CloseableMessageDialog
import actiondialog.InfoDialog
import analytics.TrackEvent
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.map2.FusedPositionProvider
import app.refueling.state2.RefuelingStateMachine
import com.cylemex.autopass.domain.model.ApprovePaymentRequest
import com.cylemex.autopass.domain.model.refueling.ParkingCellItem
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest
import disposables.disposeWith
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import logging.Logger2
import navigation.Coordinator
import navigation.CoordinatorEvent
import org.koin.android.ext.android.inject
import refueling.RefuelingLauncher
import store.RefuelingStore
import app.api2.UserRepository

abstract class BaseActivity : AppCompatActivity() {

	val coordinator: Coordinator by inject()
	private val refuelingStore: RefuelingStore by inject()
	private val userRepository: UserRepository by inject()

	private lateinit var locationProvider: FusedPositionProvider

	/**
	 * Calling this only builds the callback. BackAction is dispatched when that callback runs.
	 */
	private val resetNavigation: () -> () -> Unit = {
		{ refuelingStore.dispatch(RefuelingStateMachine.Action2.BackAction) }
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The provider is built with this activity, so it is created here. Reading it before
		// onCreate throws, because it is lateinit.
		locationProvider = FusedPositionProvider(this)
	}

	abstract fun handleScannedCode(code: String)

	abstract fun showToast(resId: Int)

	private fun checkDefaultPayment(code: String) {
		CloseableMessageDialog(this) {
			title = getString(2132017594)
			message = getString(2132017592)
			actionText = getString(2132017591)
			onAction = {
				userRepository.fetchMe()
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						// The fetched profile is saved before the same code is handled again.
						userRepository.saveMe(it)
						handleScannedCode(code)
					}, {
						showError(this@BaseActivity, toApiError(it))
					})
					.disposeWith(this@BaseActivity)
				coordinator.tracker.track(TrackEvent.Button.Confirm, "\u81ea\u52a9\u52a0\u6cb9-\u611f\u61c9\u6383\u63cf_\u89f8\u767c\u9023\u7d50")
			}
			onClose = {
				coordinator.tracker.track(TrackEvent.Button.Cancel, "\u81ea\u52a9\u52a0\u6cb9-\u611f\u61c9\u6383\u63cf_\u89f8\u767c\u9023\u7d50")
				showToast(2132017593)
			}
		}.show()
	}

	/** Passes the code on unless the approval already carries a self-service refueling request. */
	private fun handleApproval(approval: Single<ApprovePaymentRequest>, emitter: SingleEmitter<String>, code: String) {
		approval.subscribe({ request ->
			if (request.selfServiceRefuelingRequest == null) {
				emitter.onSuccess(code)
			} else {
				// When the approval carries a refueling request, the emitter is never signalled
				// and the launcher takes over.
				RefuelingLauncher.start(request.selfServiceRefuelingRequest!!)
			}
		}, {
			showError(this, toApiError(it))
		})
	}

	protected fun startSelfServiceRefueling(request: Single<SelfServiceRefuelingRequest>) {
		request.subscribe { selfServiceRefuelingRequest ->
			RefuelingLauncher.start(selfServiceRefuelingRequest)
		}
	}

	/** Emits the code only when the device is within 500 metres of the parking cell's gas station. */
	private fun checkDistanceToGasStation(
		parkingCellItem: Single<ParkingCellItem>,
		emitter: SingleEmitter<String>,
		code: String
	) {
		parkingCellItem.subscribe({ item ->
			fun checkDistance(lat: Double, lng: Double) {
				locationProvider.getCurrentPosition().subscribe({ position ->
					val results = floatArrayOf(0.0f)
					// distanceBetween writes the distance in metres into results[0], so the array
					// needs at least one slot.
					Location.distanceBetween(position.lat, position.lng, lat, lng, results)
					val distance = results[0]
					Logger2.debug("\u8ddd\u96e2\u52a0\u6cb9\u7ad9 $distance \u516c\u5c3a")
					// The comparison is strict, so a device exactly 500 m away counts as too far.
					if (distance < 500.0f) {
						emitter.onSuccess(code)
					} else {
						InfoDialog(this) {
							title = getString(2132018430)
							message = getString(2132018428)
							positiveText = getString(2132018429)
							// Retrying reads a fresh position against the same station
							// coordinates. The emitter stays pending until a later check passes or
							// the user declines.
							onPositive = {
								checkDistance(lat, lng)
								it.dismiss()
							}
							negativeText = getString(2132018426)
							onNegative = { emitter.onError(ScanError.NotAtGasStation(code)) }
						}.show()
					}
				}, {
					// If the position can't be read, the user gets the same retry or decline
					// choice as when too far away.
					InfoDialog(this) {
						title = getString(2132018430)
						message = getString(2132018428)
						positiveText = getString(2132018429)
						onPositive = {
							checkDistance(lat, lng)
							it.dismiss()
						}
						negativeText = getString(2132018426)
						onNegative = { emitter.onError(ScanError.NotAtGasStation(code)) }
					}.show()
				})
			}

			val gasStation = item.gasStation
			checkDistance(gasStation.lat, gasStation.lng)
		}, {
			// A failure to load the parking cell is reported the same way as being out of range.
			emitter.onError(ScanError.NotAtGasStation(code))
		})
	}

	private fun askToEnableLocation(emitter: SingleEmitter<String>, code: String) {
		InfoDialog(this) {
			title = getString(2132018264)
			positiveText = getString(2132017510)
			// Opening settings leaves the emitter pending. Only the negative button ends it, with
			// LocationDisabled.
			onPositive = {
				startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
			}
			negativeText = getString(2132017511)
			onNegative = {
				emitter.onError(ScanError.LocationDisabled(code))
				it.dismiss()
			}
		}.show()
	}

	/** Delays every coordinator event by 200 ms. */
	protected fun delayEvents(events: Observable<CoordinatorEvent>): Observable<CoordinatorEvent> =
		events.concatMap { Observable.just(it).delay(200L, TimeUnit.MILLISECONDS) }

	sealed class ScanError(val code: String) : Exception() {
		class LocationDisabled(code: String) : ScanError(code)
		class NotAtGasStation(code: String) : ScanError(code)
	}
}
