/*
 * Shows one parking lot's price, space information, opening status, memos and address, with a
 * navigate action and a return-home action. On creation it logs a page view and asks the
 * repository for the walking time from the given position to the lot. A success stores the minutes
 * in walkTime and calls invalidate, so that onGetTemplate rebuilds the page with the time in the
 * navigate title. Both actions first report the same set of lot fields to the view model. One then
 * starts navigation and the other pops back to the root screen.
 */
package app.auto.poi

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.Template
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ForegroundCarColorSpan
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.api2.DistanceResult
import app.api2.ParkingRepository
import app.base.deliverTo
import app.carparking.ScopedScreen
import app.poi.format.chargeText
import app.poi.format.isCooperated
import app.poi.format.openingStatusText
import app.poi.format.spaceInfoText
import app.poi.format.spaceStatusText
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ParkingLot
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import org.koin.core.component.inject

class ParkingLotDetailScreen(carContext: CarContext, private val position: Position, private val parkingLot: ParkingLot, private val lotIndex: Int) :
    ScopedScreen(carContext), DefaultLifecycleObserver {

    // resolved from the component's own scope if it has one, else from the root scope
    private val parkingRepository: ParkingRepository by inject()

    /**
     * This stays empty until a walk distance succeeds, so the navigate title reads just "導航" until
     * then.
     */
    private var walkTime = ""

    init {
        this.addLifecycleObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        viewModel.trackParkingDetailPageView(lotIndex, parkingLot.id, parkingLot.name);
        // request walk distance
        val disposable = parkingRepository.getWalkDistance(position.toString(), parkingLot.lat.toString() + "," + parkingLot.lng).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result is DistanceResult.Success) {
                    // Integer division truncates, so 150 seconds becomes "・2 分鐘" and anything
                    // under 60 seconds shows 0 minutes. Failed results and errors leave walkTime
                    // unchanged.
                    walkTime =
                        "・" + (result.durationSeconds / 60) + " 分鐘"
                    // Updating the field alone does not redraw the page; invalidate makes the host
                    // request a new template that reads walkTime.
                    invalidate()
                }
            },
                { e ->
                    Timber.e(e)
                })
        // The subscription is passed to deliverTo together with this screen instead of being kept
        // in a field.
        disposable.deliverTo(this);
    }

    override fun onGetTemplate(): Template {
        val mapAction = Action.Builder()
            .setIcon(CarIcon.Builder(IconCompat.createWithResource(carContext, 2131230873)).build())
            .setTitle("導航" + walkTime)
            .setBackgroundColor(CarColor.BLUE)
            .setOnClickListener {
                // The last three arguments fall back to null or "" when the lot has no detail. The
                // memos are comma-joined here but joined with "、" on screen.
                viewModel.clickParkingDetailNavigate(
                    lotIndex,
                    parkingLot.id,
                    parkingLot.name,
                    parkingLot.chargeText(),
                    parkingLot.isCooperated,
                    parkingLot.spaceStatusText(),
                    parkingLot.detail?.spaceInformation?.totalLots?.toString(),
                    parkingLot.detail?.memos?.joinToString(",") ?: "",
                    parkingLot.detail?.address ?: "")
                // lat,lng mark the destination and the address (empty without detail) is the
                // query.
                val uri =
                    Uri.parse(
                        "geo:" + parkingLot.lat + "," + parkingLot.lng + "?q=" + (parkingLot.detail?.address ?: "")
                    )
                // The NAVIGATE action with a geo URI hands the destination to the host's
                // navigation app. For lat 25.0, lng 121.5 and address A, the URI is
                // "geo:25.0,121.5?q=A".
                var intent = Intent("androidx.car.app.action.NAVIGATE", uri)
                carContext.startCarApp(intent)
            }
            .build()

        val blue = ForegroundCarColorSpan.create(CarColor.GREEN)
        val coStr = if (parkingLot.isCooperated) "・支援範例支付" else ""
        val spannableString = SpannableString(parkingLot.chargeText() + coStr)
        // The span covers only the charge text's characters. If chargeText is 8 characters long,
        // indices 0 to 8 are colored and the cooperation suffix is left uncolored.
        spannableString.setSpan(blue, 0, parkingLot.chargeText().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The opening status, not the address, becomes the second row's title. The address follows
        // as that row's last text line.
        val address = SpannableString(parkingLot.openingStatusText()
        )

        val pane = Pane.Builder()
            .addAction(mapAction)
            .addRow(
                Row.Builder()
                    .setTitle(parkingLot.name)
                    .addText(spannableString)
                    .addText(parkingLot.spaceInfoText())
                    .build()
            )
            .addRow(
                Row.Builder()
                    .setTitle(address)
                    .apply {
                        // The comparison with false skips this both when memos are empty and when
                        // detail is null, because the null-safe chain then yields null.
                        if (parkingLot.detail?.memos?.isEmpty() == false) {
                            // The non-null assertion relies on the check above having confirmed
                            // that detail exists.
                            addText(parkingLot.detail!!.memos.joinToString("、"))
                        }
                    }
                    .addText(parkingLot.detail?.address ?: "")
                    .build())
            .build()

        return PaneTemplate.Builder(pane)
            .setHeaderAction(Action.BACK)
            .setActionStrip(
                ActionStrip.Builder()
                    .addAction(Action.Builder()
                        .setTitle("回首頁")
                        .setOnClickListener {
                            // The click is logged before popToRoot, while this screen and its lot
                            // data are still current.
                            viewModel.clickParkingDetailFromHome(
                                lotIndex,
                                parkingLot.id,
                                parkingLot.name,
                                parkingLot.chargeText(),
                                parkingLot.isCooperated,
                                parkingLot.spaceStatusText(),
                                parkingLot.detail?.spaceInformation?.totalLots?.toString(),
                                parkingLot.detail?.memos?.joinToString(",") ?: "",
                                parkingLot.detail?.address ?: "");
                            screenManager.popToRoot()
                        }.build())
                    .build()
            )
            .build()

    }
}
