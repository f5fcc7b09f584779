package com.cylemex.autopass.data.remote

import app.config.AppConfig

/** Where Api is served: the base URL setting of AppConfig (ends with "/"). */
object ApiConfig {
    val baseUrl: String
        get() = AppConfig.apiBaseUrl
}
