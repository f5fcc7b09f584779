/*
 * Singleton fuel type whose value matches the Gasoline.DIESEL constant.
 */
package com.cylemex.autopass.domain.model

object Diesel : Gasoline("diesel")
