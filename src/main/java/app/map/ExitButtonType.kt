package app.map

/**
 * Each type carries a fixed label string that callers read through eventLabel.
 */
enum class ExitButtonType(val eventLabel: String) {
    ALREADY_LEFT("已離場按鈕"),
    DOES_NOT_GO("我沒停車按鈕")
}
