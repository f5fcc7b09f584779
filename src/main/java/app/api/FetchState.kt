package app.api

/** Either not yet fetched, or fetched with a duration in seconds. */
sealed class FetchState {
    object Idle : FetchState()
    data class Fetched(val seconds: Int) : FetchState() {
        val minutes get() = seconds / 60
        /**
         * Minutes round down, and anything under 60 seconds shows as 1: 45 gives 1, 150 gives 2.
         */
        val label get() = "${if (minutes == 0) 1 else minutes} 分鐘"
    }
}
