/*
 * Builds ComposableLambdaImpl wrappers from a key, a tracked flag and a block. The wrappers are
 * either made fresh or kept across calls, and a kept wrapper gets each call's latest block through
 * i. Also provides key-bit helpers and a scope comparison.
 */
package app.compose

import N.F0_2
import N.G0_2
import N.l_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Helpers that create and remember composable lambda instances.
 */
object ComposableLambdas {
    @JvmStatic
    fun composableLambda(key: Int, tracked: Boolean, block: Any): ComposableFunctionType {
        return ComposableLambdaImpl(key, tracked, block)
    }

    @JvmStatic
    fun rememberComposableLambdaTraced(
        composer: l_2,
        key: Int,
        tracked: Boolean,
        block: Any
    ): ComposableFunctionType {
        // The key is rotated left one bit before q and is paired with a private object that is the
        // same for every call.
        composer.q(key.rotateLeft(1), lambdaKey)
        val slot = composer.g()
        // A slot identical to l_2.a.a() means nothing is stored yet, so a new instance is built
        // and handed to I; otherwise the stored instance is reused and given the new block.
        val result = if (slot === l_2.a.a()) {
            val value = ComposableLambdaImpl(key, tracked, block)
            composer.I(value)
            value
        } else {
            slot as ComposableLambdaImpl
            slot.i(block)
            slot
        }
        // This runs on both branches, so each q call here is matched by one L call.
        composer.L()
        return result
    }

    /**
     * Example: key 13 gives 13 % 10 * 3 + 1 = 10, so keyOfOne returns 1 shl 10 = 1024 and keyOfTwo
     * returns 2048.
     */
    @JvmStatic
    fun keyOfOne(key: Int): Int = shiftKey(1, key)

    @JvmStatic
    fun keyOfTwo(key: Int): Int = shiftKey(2, key)

    @JvmStatic
    @Composable
    fun rememberComposableLambda(
        key: Int,
        tracked: Boolean,
        block: Any
    ): ComposableFunctionType {
        // remember builds the instance only once, while also passes block to i on every call, so a
        // reused instance always holds the latest block.
        return remember {
            ComposableLambdaImpl(key, tracked, block)
        }.also { it.i(block) }
    }

    // Moves the bits into the 3-bit group of the slot; slots repeat every 10.
    @JvmStatic
    fun shiftKey(div: Int, key: Int): Int = div shl (key % 10 * 3 + 1)

    // A missing or invalid scope can always be replaced.
    @JvmStatic
    fun isEquivalentScope(scope: F0_2?, other: F0_2): Boolean {
        val scopeValue = scope ?: return true
        if (scopeValue !is G0_2 || other !is G0_2) return false
        // When r() is false the scope counts as equivalent without checking other; otherwise
        // identity or equal i() values decide.
        if (!scopeValue.r()) return true
        return scopeValue == other || scopeValue.i() == other.i()
    }

    private val lambdaKey = Any()
}
