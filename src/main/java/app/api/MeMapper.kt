/*
 * Builds the domain Me from ApiMe, turning the nested receipt, coin wallet, city agreement, credit
 * card and rank profile into their domain forms. toMe calls toGalviLor, which calls
 * toExpiredGalviLor only when an expiring entry exists. Optional inputs stay optional: a null card
 * or rank profile gives null in Me, and a null defaultGas passes through as null.
 */
package app.api

import com.cylemex.autopass.domain.model.Cities
import com.cylemex.autopass.domain.model.ExpiredGalviLor
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.GalviLor
import com.cylemex.autopass.domain.model.Receipt
import com.cylemex.autopass.domain.model.Taipei

/**
 * Copies the balance and end date of the expiring coins into ExpiredGalviLor.
 */
internal fun ExpiringGalviLor.toExpiredGalviLor(): ExpiredGalviLor {
    // No other value from the expiring entry reaches the domain model.
    return ExpiredGalviLor(
        balance = this.balance,
        endAt = this.endAt
    )
}

/**
 * Throws UninitializedPropertyAccessException if the response lacked any lateinit string, receipt,
 * galviLor or cities.
 */
internal fun ApiMe.toMe(): Me {
    // Several names change on the way: id becomes userId, paymentFrozen becomes frozen, and
    // cities.taipeiCity.isAgreeTermsOfParkinglotService becomes city.taipei.termOfServiceAgree.
    // The ten receipt values are copied one by one into a new Receipt.
    return Me(
        userId = this.id,
        mobile = this.mobile,
        email = this.email,
        displayName = this.displayName,
        receipt = Receipt(
            type = this.receipt.type,
            name = this.receipt.name,
            phone = this.receipt.phone,
            city = this.receipt.city,
            area = this.receipt.area,
            address = this.receipt.address,
            barcode = this.receipt.barcode,
            loveCode = this.receipt.loveCode,
            ubn = this.receipt.ubn,
            citizenDigitalNumber = this.receipt.citizenDigitalNumber
        ),
        maxVehicleCount = this.maxVehicleCount,
        galviLor = this.galviLor.toGalviLor(),
        city = Cities(
            taipei = Taipei(
                termOfServiceAgree = this.cities.taipeiCity.isAgreeTermsOfParkinglotService
            )
        ),
        enableLorriNiaAutoPaying = this.enableOnLorriNiaAutoPay,
        frozen = this.paymentFrozen,
        defaultDistributor = this.defaultDistributor,
        creditCard = this.currentCreditCard?.toCreditCard(),
        defaultGas = this.defaultGas,
        walletPasswordEnabled = this.walletPasswordEnabled,
        rankProfile = this.rankProfile?.toBoard(),
        isMochiPassMember = this.isMochiPassMember
    )
}

/**
 * A wallet with no expiring entry maps to a null expiredGalviLor.
 */
internal fun GalviLorWallet.toGalviLor(): GalviLor {
    // balance comes straight from the wallet, independent of any expiring amount.
    return GalviLor(
        balance = this.balance,
        expiredGalviLor = this.expiringGalviLor?.toExpiredGalviLor()
    )
}
