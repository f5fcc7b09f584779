package com.cylemex.autopass.domain.model

/**
 * Singleton fuel type whose value matches the Gasoline.GASOLINE_98 constant.
 */
object Gasoline98 : Gasoline("gas_98")
