/*
 * Models a catalogue of service filter options as a sealed hierarchy whose variants are data
 * records carrying an id and a selected flag. Callers toggle an option through withSelected. It
 * builds a fresh instance of the same variant with the same identifying data and the new flag,
 * rather than writing the flag in place. Each variant supplies its own display name from a fixed
 * string, a string resource, a PoiCategory entry, a payment method or a collection name, plus an
 * optional lookup key and icon. isPlain splits the variants into those under PlainServiceOption,
 * which includes every RestaurantOption, and the rest.
 */
package app.payment.option

import android.content.Context
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.SupportPaymentMethod
import app.config.AppConfig
import app.map.PoiCategory

/**
 * 服務選項
 */
sealed class ServiceOption(
  private val optionId: String,
  private var selected: Boolean
) {
  /**
   * Stays null unless a variant overrides it; PaymentMethod, Collection and Recommendation keep it
   * null, so callers that look options up by key must handle null.
   */
  open val key: String? = null

  /**
   * Every concrete variant overrides this with its own constructor var, so reads go to that var
   * and the private selected passed upward only holds the construction-time value; since the var
   * is a data-class property, changing it also changes equals and hashCode.
   */
  open val isSelected: Boolean
    get() = selected

  /**
   * Null for variants that set no icon, such as TaipeiPublicParking, Scooter, PaymentMethod and
   * both self-pay variants.
   */
  open val iconResId: Int? = null

  /**
   * Takes a Context because some labels come from resources; most variants ignore it and return
   * fixed or stored text.
   */
  abstract fun getDisplayName(context: Context): String
  /**
   * Each override narrows the return type to its own variant, so callers keep the concrete type
   * after toggling; for example SupportGasStation().withSelected(true) yields SupportGasStation(id
   * = "support_gas_station", isSelected = true).
   */
  abstract fun withSelected(selected: Boolean): ServiceOption

  /**
   * True for the four support and self-pay variants and the five RestaurantOption variants; false
   * for TaipeiPublicParking, Scooter, PaymentMethod, Collection and Recommendation.
   */
  val isPlain: Boolean
    get() = this is PlainServiceOption

  /**
   * Groups the PoiCategory-backed variants; as a PlainServiceOption subclass, its members also
   * count as plain.
   */
  sealed class RestaurantOption(
    optionId: String,
    selected: Boolean
  ) : PlainServiceOption(optionId, selected)

  // 支援停車場
  data class SupportParkingLot(
    val id: String = "support_parking_lot",
    override var isSelected: Boolean = false,
  ) : PlainServiceOption(id, isSelected) {
    override fun getDisplayName(context: Context): String = "停車支援點"
    override val key: String = "parkinglot_mochipay"
    override val iconResId: Int = R.drawable.ic_icon_report_parking

    override fun withSelected(selected: Boolean): SupportParkingLot {
      return SupportParkingLot(this.id, selected)
    }
  }

  // 加油
  data class SupportGasStation(
    val id: String = "support_gas_station",
    override var isSelected: Boolean = false,
  ) : PlainServiceOption(id, isSelected) {
    override fun getDisplayName(context: Context): String = "加油支援點"
    override val key: String = "gas_station_all"
    override val iconResId: Int = R.drawable.ic_icon_station

    override fun withSelected(selected: Boolean): SupportGasStation {
      return SupportGasStation(this.id, selected)
    }
  }

  // 台北公有停車
  data class TaipeiPublicParking(
    val id: String = "taipei_public_parking",
    override var isSelected: Boolean = false,
  ) : ServiceOption(id, isSelected) {
    override val key: String = "taipei-city-public-parking"
    override fun getDisplayName(context: Context): String = "台北市公有停車"

    override fun withSelected(selected: Boolean): TaipeiPublicParking {
      return TaipeiPublicParking(id, selected)
    }
  }

  // 停車自助繳
  data class ParkingLotPayBySelf(
    val id: String = "support_parking_lot",
    override var isSelected: Boolean = false,
  ) : PlainServiceOption(id, isSelected) {
    override fun getDisplayName(context: Context): String = "停車自助繳"
    override val key: String = "parking_online_pay"

    override fun withSelected(selected: Boolean): ParkingLotPayBySelf {
      return ParkingLotPayBySelf (this.id, selected)
    }
  }

  // 加油自助繳
  data class GasStationPayBySelf(
    val id: String = "gas_station_pay_by_self",
    override var isSelected: Boolean = false,
  ) : PlainServiceOption(id, isSelected) {
    override fun getDisplayName(context: Context): String = "加油自助繳"
    /**
     * Evaluated on every read, so the key follows AppConfig.isAlphaBuild at access time rather
     * than at construction.
     */
    override val key: String
      get() = if (AppConfig.isAlphaBuild) "gas_station_online" else "gas_station_barcode_pay"

    override fun withSelected(selected: Boolean): GasStationPayBySelf {
      return GasStationPayBySelf (this.id, selected)
    }
  }

  // Scooter
  data class Scooter(
    val id: String = "scooter",
    override var isSelected: Boolean = false,
  ) : ServiceOption(id, isSelected) {
    /**
     * The only label shown that is read from a string resource, so its text follows the resource
     * configuration of the Context passed in.
     */
    override fun getDisplayName(context: Context): String = context.getString(R.string.report_option_support_scooter)
    override val key: String = "gas_scooter"

    override fun withSelected(selected: Boolean): Scooter {
      return Scooter (this.id, selected)
    }
  }

  // Miscellaneous
  data class Miscellaneous(
    val id: String = "miscellaneous",
    override var isSelected: Boolean = false,
  ) : RestaurantOption(id, isSelected) {
    override fun getDisplayName(context: Context): String = PoiCategory.MiscellaneousCategory.label
    /**
     * Read through a getter each time, so the key always mirrors the current PoiCategory entry
     * instead of a value captured at construction.
     */
    override val key: String
      get() = PoiCategory.MiscellaneousCategory.key
    override val iconResId: Int = R.drawable.ic_icon_report_others

    override fun withSelected(selected: Boolean): Miscellaneous {
      return Miscellaneous (this.id, selected)
    }
  }

  // ChargingStation
  data class ChargingStation(
    val id: String = "charging_station",
    override var isSelected: Boolean = false,
  ) : RestaurantOption(id, isSelected) {
    override fun getDisplayName(context: Context): String = PoiCategory.ChargingCategory.label
    override val key: String
      get() = PoiCategory.ChargingCategory.key
    override val iconResId: Int = R.drawable.ic_icon_report_charging

    override fun withSelected(selected: Boolean): ChargingStation {
      return ChargingStation (this.id, selected)
    }
  }

  // CarWash
  data class WashCar(
    val id: String = "wash_car",
    override var isSelected: Boolean = false,
  ) : RestaurantOption(id, isSelected) {
    override fun getDisplayName(context: Context): String = PoiCategory.CarWashCategory.label
    override val key: String
      get() = PoiCategory.CarWashCategory.key
    override val iconResId: Int = R.drawable.ic_icon_report_carwash

    override fun withSelected(selected: Boolean): WashCar {
      return WashCar (this.id, selected)
    }
  }

  // VehicleMaintenance
  data class VehicleMaintenance(
    val id: String = "vehicle_maintenance",
    override var isSelected: Boolean = false,
  ) : RestaurantOption(id, isSelected) {
    override fun getDisplayName(context: Context): String = PoiCategory.VehicleMaintenanceCategory.label
    override val key: String
      get() = PoiCategory.VehicleMaintenanceCategory.key
    override val iconResId: Int = R.drawable.ic_icon_report_repair

    override fun withSelected(selected: Boolean): VehicleMaintenance {
      return VehicleMaintenance (this.id, selected)
    }
  }

  // VehicleRepair
  data class VehicleRepair(
    val id: String = "vehicle_repair",
    override var isSelected: Boolean = false,
  ) : RestaurantOption(id, isSelected) {
    override fun getDisplayName(cㄣontext: Context): String = PoiCategory.VehicleRepairCategory.label
    override val key: String
      get() = PoiCategory.VehicleRepairCategory.key
    override val iconResId: Int = R.drawable.ic_icon_report_tyre

    override fun withSelected(selected: Boolean): VehicleRepair {
      return VehicleRepair (this.id, selected)
    }
  }

  /**
   * Every instance shares the default id unless one is passed, so equality between two
   * PaymentMethod options rests on the wrapped SupportPaymentMethod and the flag.
   */
  data class PaymentMethod(
    val id: String = "payment_method",
    private val paymentMethod: SupportPaymentMethod,
    override var isSelected: Boolean = false,
  ) : ServiceOption(id, isSelected) {
    /**
     * The label is the name of the wrapped SupportPaymentMethod; the Context is not used.
     */
    override fun getDisplayName(context: Context): String = paymentMethod.name

    /**
     * Carries both the id and the wrapped method over, so toggling never loses which method the
     * option stands for.
     */
    override fun withSelected(selected: Boolean): PaymentMethod {
      return PaymentMethod(this.id, this.paymentMethod, selected)
    }

    /**
     * The only accessor for the private wrapped method, which callers need once an option is
     * chosen.
     */
    fun getPaymentMethod(): SupportPaymentMethod = paymentMethod

  }

  /**
   * Declared after its subclasses. Kotlin resolves nested names inside the enclosing class
   * regardless of order.
   */
  // 探索：主題地圖（精選集與推薦），選了就打開該集合的地圖
  data class Collection(val collectionId: String, val name: String, override var isSelected: Boolean = false) :
    ServiceOption(collectionId, isSelected) {
    /**
     * Uses the stored collection name as the label and leaves key and iconResId at their null
     * defaults.
     */
    override fun getDisplayName(context: Context): String = name
    /**
     * copy keeps collectionId and name and swaps only the flag.
     */
    override fun withSelected(selected: Boolean) = copy(isSelected = selected)
  }

  /**
   * Same shape as Collection, but as a separate data class a Recommendation never equals a
   * Collection with identical fields.
   */
  data class Recommendation(val collectionId: String, val name: String, override var isSelected: Boolean = false) :
    ServiceOption(collectionId, isSelected) {
    override fun getDisplayName(context: Context): String = name
    override fun withSelected(selected: Boolean) = copy(isSelected = selected)
  }

  /**
   * Adds no members of its own; being a subclass of it is all that isPlain checks.
   */
  sealed class PlainServiceOption(
    optionId: String,
    selected: Boolean
  ) : ServiceOption(optionId, selected)
}
