/*
 * Holds pending actions on a last-in-first-out stack and runs them one at a time through
 * ActionExecutor, holding back any action that needs login until AuthUseCase reports user scope.
 * The stack sits in the companion object, so all ActionStack instances share the same actions.
 */
package app.payment

import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import java.util.Stack

class ActionStack(
        private val authUseCase: AuthUseCase,
        private val actionExecutor: ActionExecutor) {
    private var lastAuthResult: AuthResult = AuthResult.Success

    fun clearStack() {
        actionStack.clear()
    }

    /**
     * Action.None entries are ignored, so a stack holding only those counts as empty.
     */
    fun isStackEmpty(): Boolean = actionStack.filter { it.action !is Action.None }.isEmpty()

    fun executeNext(): AuthResult = runNext().also { lastAuthResult = it }

    private fun runNext(): AuthResult {
        if (actionStack.empty()) return AuthResult.Success
        val napAction: ActionWrapper = actionStack.pop()
        if(napAction.action.needLogin) {
            if (authUseCase.isUserScope()) {
                actionExecutor.execute(napAction)
            } else {
                // Puts the action back on top so a later executeNext retries it.
                pushAction(napAction)
                return AuthResult.Failure(AuthResult.FailureReason.Unknown)
            }
        } else {
            actionExecutor.execute(napAction)
        }

        return AuthResult.Pending
    }

    fun pushAndExecute(action: ActionWrapper): AuthResult {
        pushAction(action)
        return executeNext()
    }

    /** What the last run of the action on top gave: Failure while it waits for a login. */
    fun currentAuthResult(): AuthResult = lastAuthResult

    fun peekAction(): ActionWrapper = if(actionStack.empty()) ActionWrapper.None else actionStack.peek()
    fun popAction() {
        // Skips popping when only Action.None entries remain, per isStackEmpty.
        if (!isStackEmpty()) {
            actionStack.pop()
        }
    }

    fun pushAction(action: ActionWrapper) {
        actionStack.push(action)
    }

    companion object {
        private val actionStack = Stack<ActionWrapper>()
    }

}
