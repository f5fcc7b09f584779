/*
 * Elapsed time built by SpaceReport.updatedAt, in whole seconds under a minute and whole minutes
 * otherwise.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

sealed class UpdatedAt : Serializable {
    data class Minute(val minute: Int) : UpdatedAt()
    data class Second(val second: Int) : UpdatedAt()
}
