/*
 * Serializable pair of a nullable price string and an enabled flag.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

class GasType(val price: String?, val enabled: Boolean) : Serializable
