/*
 * Records only whether the terms of service were accepted, defaulting to not agreed.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class Taipei(
        val termOfServiceAgree: Boolean = false
) : Serializable
