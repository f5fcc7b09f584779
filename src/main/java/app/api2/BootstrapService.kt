package app.api2

import com.cylemex.autopass.domain.model.Bootstrap

/** The bootstrap document stored at the last launch. */
interface BootstrapService {
    fun getBootstrap(): Bootstrap
}
