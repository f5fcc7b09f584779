/*
 * Withdraw variant of the record presenter, which keeps the given view and reports userId as
 * "withdraw".
 */
package app.galvilor.ui

class GalviLorWithdrawPresenter(
    view: GalviLorRecordView
) : GalviLorRecordPresenter(view) {
    private val recordView = view

    override val view: GalviLorRecordView
        get() = recordView

    override val userId: String
        get() = "withdraw"
}
