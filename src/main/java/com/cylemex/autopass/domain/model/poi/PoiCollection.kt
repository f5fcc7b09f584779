/*
 * Serializable display data for a POI group; pinSubtitle is the only nullable field.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

data class PoiCollection(
	val id: String,
	val idDescription: String,
	val name: String,
	val pinTitle: String,
	val pinSubtitle: String?,
	val backgroundColor: String
) : Serializable
