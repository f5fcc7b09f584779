package app.map

import com.cylemex.autopass.domain.model.poi.ParkingLot
import za.c_2

class ParkingLotCombiner : c_2<String, ParkingLot, ParkingLot> {
    /**
     * Always returns t2; the String t1 only pairs values and is dropped.
     */
    override fun a(t1: String, t2: ParkingLot): ParkingLot {
        return t2
    }
}
