/*
 * Maps the API collection to the domain PoiCollection field by field, renaming only bgColor to
 * backgroundColor.
 */
package api.poi

import com.cylemex.autopass.domain.model.poi.PoiCollection

fun ApiPoiCollection.toPoiCollection(): PoiCollection =
    PoiCollection(
        id = id,
        idDescription = idDescription,
        name = name,
        pinTitle = pinTitle,
        pinSubtitle = pinSubtitle,
        backgroundColor = bgColor
    )
