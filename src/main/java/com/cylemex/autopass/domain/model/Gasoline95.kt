package com.cylemex.autopass.domain.model

/**
 * Singleton fuel type whose value matches the Gasoline.GASOLINE_95 constant.
 */
object Gasoline95 : Gasoline("gas_95")
