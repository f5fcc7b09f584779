/*
 * A parameterless callback that does nothing; MapActivityErrorDialogBuilder uses it as the error
 * dialog's confirm listener.
 */
package com.cylemex.autopass.page.maps

internal object MapActivityErrorNoOpAction : () -> Unit {
    override fun invoke() {}
}
