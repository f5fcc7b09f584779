/*
 * Single hook through which ActionStack runs each action it pops.
 */
package app.payment

import com.cylemex.autopass.domain.model.poi.ActionWrapper

interface ActionExecutor {
    fun execute(actionWrapper: ActionWrapper)
}
