/*
 * Holds a value that take() hands out once and then returns null; peek() always returns it.
 */
package app.permission

/**
 * 只能取用一次的值：take() 第一次回傳值，之後回傳 null；peek() 不影響狀態。
 */
open class OneTimeValue<T>(private val value: T) {
    private var consumed = false

    fun take(): T? {
        return if (consumed) null else value.also { consumed = true }
    }

    fun peek(): T = value
}
