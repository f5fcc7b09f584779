/*
 * Ignores the String argument and returns the ParkingLot unchanged, as an RxJava BiFunction.
 */
package app.map

import com.cylemex.autopass.domain.model.poi.ParkingLot
import io.reactivex.functions.BiFunction
class ParkingLotCombiner : BiFunction<String, ParkingLot, ParkingLot> {
    override fun apply(t1: String, t2: ParkingLot): ParkingLot {
        return t2
    }
}
