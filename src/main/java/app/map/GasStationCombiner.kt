/*
 * Ignores the String argument and returns the GasStation argument unchanged, as an RxJava
 * BiFunction.
 */
package app.map

import com.cylemex.autopass.domain.model.poi.GasStation
import io.reactivex.functions.BiFunction
class GasStationCombiner : BiFunction<String, GasStation, GasStation> {
    override fun apply(t1: String, t2: GasStation): GasStation {
        return t2
    }
}
