/*
 * Shows one gas station's details on a car screen as a pane with a navigate button and a home
 * action in the strip. onCreate records a page view and starts a distance lookup from the given
 * position to the station. When that lookup succeeds, the minutes are stored in durationText and
 * invalidate() makes the host call onGetTemplate again, so the button title gains the travel time.
 * onGetTemplate rebuilds the whole template each time from the station and the current
 * durationText. The station's detail must be non-null, because the address and price info are read
 * with !!.
 */
package app.car.poi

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
import androidx.lifecycle.LifecycleOwner
import app.api2.DistanceResult
import app.api2.ParkingRepository
import app.base.deliverTo
import app.poi.format.enabledFuelTypesText
import app.poi.format.isCooperated
import app.poi.format.openingStatusShortText
import app.poi.format.openingStatusText
import app.poi.format.supplierName
import com.cylemex.autopass.R
import app.carparking.ScopedScreen
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.GasStation
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger as Logger2

/**
 * index is the station's 1-based position in the list it came from, and it is passed unchanged to
 * every tracking call.
 */
class GasStationDetailScreen(
    carContext: CarContext,
    private val position: Position,
    private val gasStation: GasStation,
    private val index: Int
) : ScopedScreen(carContext) {
    /**
     * Empty until the distance lookup succeeds, so the first template shows the navigate title
     * with no duration.
     */
    private var durationText = ""

    private val service by inject<ParkingRepository>()

    init {
        // Registers the screen as its own lifecycle observer so that the overridden onCreate below
        // is called.
        addLifecycleObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The destination is sent as "lat,lng", while the origin is whatever Position.toString()
        // produces.
        val destination =
            "${gasStation.lat},${gasStation.lng}"

        viewModel.trackGasStationDetailPageView(
            index,
            gasStation.id,
            gasStation.name,
            gasStation.isCooperated,
            gasStation.enabledFuelTypesText()
        )

        // observeOn moves the result to the main thread before durationText is written and
        // invalidate() is called.
        service.fetchDistance(position.toString(), destination)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ distance ->
                when (distance) {
                    is DistanceResult.Success -> {
                        // Integer division truncates, so 899 seconds gives 14 minutes. Non-success
                        // results leave the text empty and trigger no redraw, and errors are only
                        // logged.
                        durationText = "・" + (distance.durationSeconds / 60) + " 分鐘"
                        invalidate()
                    }
                    else -> {}
                }
            }, { error ->
                Logger2.error(error)
            }).deliverTo(this)
    }

    override fun onGetTemplate(): Template {
        // This is a local function so it can capture the station and index, and a reference to it
        // serves as the click listener.
        fun onNavigateClicked() {
            viewModel.clickGasStationDetailNavigate(
                index,
                gasStation.id,
                gasStation.name,
                gasStation.isCooperated,
                gasStation.enabledFuelTypesText()
            )

            // Asks the host to start a navigation app with a geo URI that carries the coordinates
            // and uses the address as the query.
            carContext.startCarApp(
                Intent(
                    "androidx.car.app.action.NAVIGATE",
                    Uri.parse("geo:${gasStation.lat},${gasStation.lng}?q=${gasStation.detail!!.address}")
                )
            )
        }

        // The title is the navigate label followed by durationText, so minutes appear only after
        // the distance lookup has redrawn the screen.
        val action = Action.Builder().setIcon(
            CarIcon.Builder(
                IconCompat.createWithResource(carContext, R.drawable.gps_blue_carapp)
            ).build()
        )
            .setTitle("導航${durationText}")
            .setBackgroundColor(CarColor.BLUE)
            .setOnClickListener(::onNavigateClicked)
            .build()

        fun onHomeClicked() {
            viewModel.clickGasStationDetailFromHome(
                index,
                gasStation.id,
                gasStation.name,
                gasStation.isCooperated,
                gasStation.enabledFuelTypesText()
            )

            // Going home clears every screen above the root, not just this one.
            screenManager.popToRoot()
        }

        val foregroundColorSpan = ForegroundCarColorSpan.create(CarColor.GREEN)
        val openingStatusText = SpannableString(gasStation.openingStatusText())
        // The green span covers the first openingStatusShortText().length characters, so the full
        // status text must be at least that long.
        openingStatusText.setSpan(foregroundColorSpan, 0, gasStation.openingStatusShortText().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Collects the enabled fuel grades in the fixed order 92, 95, 98 and then diesel. With
        // none enabled, the joined text in the second row is an empty string.
        val fuelTypes = mutableListOf<String>()
        gasStation.detail!!.priceInfo.run {
            if (gas92.enabled) {
                fuelTypes.add("92汽油")
            }
            if (gas95.enabled) {
                fuelTypes.add("95汽油")
            }
            if (gas98.enabled) {
                fuelTypes.add("98汽油")
            }
            if (diesel.enabled) {
                fuelTypes.add("超級柴油")
            }
        }
        // The pane holds the navigate action and two rows. The first has the name, the colored
        // status and the address; the second has the supplier, an optional cooperation line and
        // the fuel list.
        return PaneTemplate.Builder(
            Pane.Builder()
                .addAction(action)
                .addRow(
                    Row.Builder()
                        .setTitle(gasStation.name)
                        .addText(openingStatusText)
                        .addText(gasStation.detail!!.address)
                        .build()
                )
                .addRow(
                    Row
                        .Builder()
                        .setTitle("${gasStation.supplierName()}油品")
                        .run {
                            // The cooperation line is added only for
                            // CooperationState.InCooperated; in every other case the builder
                            // passes through unchanged.
                            if (gasStation.cooperationState() is CooperationState.InCooperated) {
                                addText("支援麻吉付")
                            } else {
                                this
                            }
                        }
                        .addText(
                            fuelTypes.joinToString("・")
                        )
                        .build()
                )
                .build()
        )
            .setHeaderAction(Action.BACK)
            .setActionStrip(
                ActionStrip.Builder()
                    .addAction(Action.Builder().setTitle("回首頁").setOnClickListener(::onHomeClicked).build())
                    .build()
            )
            .build()

    }
}
