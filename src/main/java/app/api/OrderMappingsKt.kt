package app.api

import com.cylemex.autopass.domain.model.InvoiceOrder
import com.cylemex.autopass.domain.model.OnLorriNiaOrderItem
import com.cylemex.autopass.domain.model.ParkingOrder
import com.cylemex.autopass.domain.model.RefuelingOrder
import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaOrder

/**
 * Arguments are positional, so they must follow InvoiceOrder's constructor order; transactionType
 * goes third.
 */
fun ApiOrdersSimple.toInvoiceOrder(): InvoiceOrder =
    InvoiceOrder(
        id,
        storeName,
        transactionType,
        amount,
        paymentState,
        refundState,
        plateNumber,
        createdAt,
        url
    )

fun ApiOrdersSimple.toParkingOrder(): ParkingOrder =
    ParkingOrder(id, storeName, amount, paymentState, plateNumber, createdAt, isPrepaid, url)

/**
 * The row becomes a one-item order list. The bill repeats the order amount and has empty id, start
 * and end times, because the row has none.
 */
fun ApiOrdersSimple.toLorriNiaOrder(): LorriNiaOrder =
    LorriNiaOrder(
        id,
        amount,
        paymentState,
        createdAt,
        listOf(
            OnLorriNiaOrderItem(
                id = id,
                amount = amount,
                refundState = refundState,
                bill = LorriNiaBill(
                    id = "",
                    storeName = storeName,
                    amount = amount,
                    plateNumber = plateNumber,
                    startTime = "",
                    endTime = ""
                )
            )
        ),
        url
    )

/**
 * paidAt is filled from createdAt, not the row's paidAt, and skuName is always empty.
 */
fun ApiOrdersSimple.toRefuelingOrder(): RefuelingOrder =
    RefuelingOrder(
        id = id,
        amount = amount,
        plateNumber = plateNumber,
        paymentState = paymentState,
        storeName = storeName,
        skuName = "",
        paidAt = createdAt,
        orderUrl = url,
        isPrepaid = isPrepaid
    )
