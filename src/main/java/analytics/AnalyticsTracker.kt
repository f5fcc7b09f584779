package analytics

/** The trackers that BaseActivity reports through: session, loading dialog and self-service refueling. */
class AnalyticsTracker(
    val user: LoginEventTracker,
    val loading: LoadingDialogTracker,
    val refueling: GasStationTracker,
)
