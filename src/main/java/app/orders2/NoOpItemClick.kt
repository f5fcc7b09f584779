/*
 * An order click handler that does nothing, serving as the adapter's default listener.
 */
package app.orders2

import com.cylemex.autopass.domain.model.LorriNiaOrder

object NoOpItemClick : (LorriNiaOrder) -> Unit {

    override fun invoke(order: LorriNiaOrder) {

    }
}
