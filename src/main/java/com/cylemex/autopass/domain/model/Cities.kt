/*
 * Serializable holder whose only city, taipei, defaults to a new Taipei.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class Cities(
    val taipei: Taipei = Taipei()
) : Serializable
