/*
 * Fixed POI categories, each pairing a key string with a display label; NoCategory uses empty
 * strings for both.
 */
package app.map

sealed class PoiCategory(val key: String, val label: String) {
    object NoCategory: PoiCategory("", "")
    object MiscellaneousCategory: PoiCategory("miscellaneous", "車行")
    object ChargingCategory: PoiCategory("charging", "充電站")
    object CarWashCategory: PoiCategory("wash_car", "洗車場")
    object VehicleMaintenanceCategory: PoiCategory("vehicle_maintenance", "美容廠")
    object VehicleRepairCategory: PoiCategory("vehicle_repair", "保修廠")

    /**
     * The empty companion gives PoiCategory.Companion as a receiver for extensions.
     */
    companion object

}
