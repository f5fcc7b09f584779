/*
 * A parameterless callback that does nothing when it is invoked.
 */
package com.cylemex.autopass.page.maps

internal object MapActivityNoOpAction : () -> Unit {
    override fun invoke() {}
}
