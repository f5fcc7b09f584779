/*
 * Builds domain orders from deserialized ones, converting each item and its nested bill.
 */
package app.api

import com.cylemex.autopass.domain.model.OnLorriNiaOrderItem
import com.cylemex.autopass.domain.model.LorriNiaOrder

/**
 * The nested onLorriNiaBill is converted together with the item.
 */
fun ApiParkingRefund.toOnLorriNiaOrderItem() = OnLorriNiaOrderItem(
    id = id,
    price = price,
    refundState = refundState,
    lorriNiaBill = onLorriNiaBill.toLorriNiaBill()
)

/**
 * Scalar fields are copied unchanged. The items are mapped in order, and an empty list gives an
 * empty list.
 */
fun ApiLorriNiaOrder.toLorriNiaOrder() = LorriNiaOrder(
    id = id,
    amount = amount,
    paymentState = paymentState,
    createdAt = createdAt,
    onLorriNiaOrderItems = items.map { it.toOnLorriNiaOrderItem() },
    url = url
)
