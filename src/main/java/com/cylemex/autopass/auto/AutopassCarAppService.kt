/*
 * Serves as the car app entry point: it accepts only hosts listed in the hosts array resource and
 * returns a new MapSession for each session request.
 */
package com.cylemex.autopass.auto

import androidx.car.app.CarAppService
import androidx.car.app.Session
import androidx.car.app.validation.HostValidator
import app.carparking.MapSession
import com.cylemex.autopass.R

class AutopassCarAppService : CarAppService() {
    override fun createHostValidator(): HostValidator {
        return HostValidator.Builder(this).addAllowedHosts(R.array.hosts).build()
    }

    override fun onCreateSession(): Session {
        return MapSession()
    }
}
