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
 * The row becomes a one-item order list. The bill repeats the order amount and has an empty code,
 * parking date and expiry date, because the row has none.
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
                price = amount,
                refundState = refundState,
                lorriNiaBill = LorriNiaBill(
                    code = "",
                    cityName = storeName,
                    amount = amount,
                    plateNumber = plateNumber,
                    parkingDate = "",
                    expiresDate = ""
                )
            )
        ),
        url
    )

/**
 * sku is always empty, because the row has none.
 */
fun ApiOrdersSimple.toRefuelingOrder(): RefuelingOrder =
    RefuelingOrder(
        id = id,
        amount = amount,
        plateNumber = plateNumber,
        paymentState = paymentState,
        gasStationName = storeName,
        sku = "",
        createdAt = createdAt,
        url = url,
        isPrepaid = isPrepaid
    )
