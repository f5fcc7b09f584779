/*
 * A parameterless callback that does nothing when it is invoked.
 */
package com.cylemex.autopass.page.maps

internal object MapActivitySearchNoOpAction : () -> Unit {
    override fun invoke() {}
}
