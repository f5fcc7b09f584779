/*
 * Coroutine scope whose close cancels the Job in its context, with all its children.
 */
package app.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(override val coroutineContext: CoroutineContext): AutoCloseable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel()
    }
}
