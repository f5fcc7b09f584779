package app.observer

/** Told when the member's payment settings (card, plates, terms) may have changed. */
interface PaymentServiceSettingObserver {
    fun notifyChanged()
}
