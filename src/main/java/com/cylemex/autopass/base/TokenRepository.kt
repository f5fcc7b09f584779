/*
 * Gets the NetworkService from Koin on each call and asks it for the Api client. It returns a
 * Single holding only the data part of the device registration response.
 */
package com.cylemex.autopass.base

import app.api.model.DevicesResponseBody
import app.api.request.DeviceRequest
import app.mqtt.NetworkService
import com.cylemex.autopass.data.remote.Api
import io.reactivex.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Registers this device's push token with the backend (`POST devices`). */
class TokenRepository : KoinComponent {
    fun registerToken(token: String): Single<DevicesResponseBody> =
        get<NetworkService>().create(Api::class.java).updatePushToken(DeviceRequest(token)).map { it.data }
}
