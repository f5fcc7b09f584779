package app.payment.setup

/** A row of the payment-service setup list: which setting it opens, and where to (set up or manage). */
sealed class SetupStep {
    object MochiPass : SetupStep()

    data class CarPlate(val destination: Destination) : SetupStep() {
        enum class Destination { SETUP, MANAGE }
    }

    data class PaymentMethod(val destination: Destination) : SetupStep() {
        enum class Destination { SETUP, MANAGE, LINE_PAY_DISABLED_ON_BARCODE_PAYMENT }
    }

    object PublicParking : SetupStep()
}
