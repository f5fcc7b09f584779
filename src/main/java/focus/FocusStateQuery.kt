package focus

/** A query that can be performed to determine the current focus state. */
interface FocusStateQuery {

    /** True if the focused item or any of it's descendants are focused. */
    val hasFocus: Boolean

    /** True if the focused item is focused. */
    val isFocused: Boolean
}
