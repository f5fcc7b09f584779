package com.cylemex.autopass.domain.model

/**
 * Singleton fuel type whose value matches the Gasoline.GASOLINE_92 constant.
 */
object Gasoline92 : Gasoline("gas_92")
