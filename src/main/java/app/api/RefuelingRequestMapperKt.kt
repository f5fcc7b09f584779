package app.api

import com.cylemex.autopass.domain.model.RefuelingRequests

/**
 * Some names change on the domain side: expiresIn becomes expiredIn, refuelingOrderId becomes
 * orderId, and refuelingOrderUrl becomes orderUrl. A null orderReceiptInfo stays null.
 */
fun ApiRefuelingOrder.toRefuelingRequests(): RefuelingRequests =
    RefuelingRequests(
        id = id,
        gasStationName = gasStationName,
        state = state,
        payment = payment,
        paymentState = paymentState,
        sku = sku,
        quantity = quantity,
        amount = amount,
        discountAmount = discountAmount,
        requestAmount = requestAmount,
        orderId = refuelingOrderId,
        expiredIn = expiresIn,
        enableElectronicReceipt = enableElectronicReceipt,
        orderUrl = refuelingOrderUrl,
        orderReceiptInfo = orderReceiptInfo?.toOrderReceiptInfo(),
    )
