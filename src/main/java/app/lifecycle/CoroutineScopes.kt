package app.lifecycle

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun createCloseableScope(): CloseableCoroutineScope {
    // Main.immediate throws where no Main dispatcher is installed, such as a plain JVM test. The
    // empty context then makes launches run on Dispatchers.Default.
    val mainDispatcherContext = try {
        Dispatchers.Main.immediate
    } catch (e: NotImplementedError) {
        // Essentially ignore
        EmptyCoroutineContext
    } catch (e: IllegalStateException) {
        // No Main dispatcher available: fall back to an empty context.
        EmptyCoroutineContext
    }

    // SupervisorJob keeps one failing child from cancelling its siblings or the scope.
    return CloseableCoroutineScope(mainDispatcherContext + SupervisorJob())
}
