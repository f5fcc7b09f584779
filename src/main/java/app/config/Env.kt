package app.config

/** The build's environment as the presenters ask for it. */
object Env {
    fun isDebug(): Boolean = AppConfig.isDebug
}
