package focus

/**
 * Represents the focus state of a focusable component.
 */
enum class FocusState : FocusStateQuery {
    Active,

    /**
     * hasFocus is true but isFocused is false: focus is within this component, not on it.
     */
    ActiveParent,

    /**
     * Reported as focused, like Active, by both queries.
     */
    Captured,

    Inactive;

    override val hasFocus: Boolean
        get() {
            return when (this) {
                Captured -> true
                Active -> true
                ActiveParent -> true
                Inactive -> false
            }
        }

    /** Indicates if the focusable component is focused. */
    override val isFocused: Boolean
        get() {
            return when (this) {
                Captured -> true
                Active -> true
                ActiveParent -> false
                Inactive -> false
            }
        }
}
