/*
 * Registers this device's push token, with identity and OS details filled in by default values.
 */
package app.api.request

import android.os.Build
import app.config.AppConfig
import com.google.gson.annotations.SerializedName

/**
 * The defaults are evaluated when the object is built: the ID comes from AppConfig, the OS is
 * fixed to "android", and the version comes from Build.VERSION.RELEASE.
 */
data class DeviceRequest(@SerializedName("push_token") private val pushToken: String,
                         @SerializedName("device_id") private val deviceId: String = AppConfig.deviceId,
                         @SerializedName("os") private val os: String = "android",
                         @SerializedName("os_version") private val osVersion: String = Build.VERSION.RELEASE)
