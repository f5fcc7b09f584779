package analytics

/** The bill-scan region page; its page view reports the page state's label. */
class RegionSelection {
    interface RegionState {
        val label: String
    }
}
