package animation

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.coroutineContext

/**
 * Like [withFrameNanos], but when the coroutine context holds an [InfiniteAnimationPolicy]
 * the frame request is run through [InfiniteAnimationPolicy.onInfiniteOperation].
 */
suspend fun <R> withInfiniteAnimationFrameNanos(
    onFrame: (frameTimeNanos: Long) -> R
): R = coroutineContext[InfiniteAnimationPolicy].let {
    // With no policy in the context, the frame is awaited directly. Otherwise the policy decides
    // how the infinite request runs.
    if (it == null) withFrameNanos(onFrame) else
        it.onInfiniteOperation { withFrameNanos(onFrame) }
}
