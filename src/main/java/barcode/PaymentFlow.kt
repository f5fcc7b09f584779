package barcode

/** The payment flow as the event bus reports it: a screen on top reacts when a payment is cancelled. */
object PaymentFlow {
    sealed class Status {
        object Cancel : Status()
    }
}
