/*
 * Stateless do-nothing dialog handler; one shared object serves every caller.
 */
package app.base

import actiondialog.InfoDialog

object IgnoreAction:(InfoDialog)-> Unit {
    override fun invoke(dialog: InfoDialog) = Unit
}
