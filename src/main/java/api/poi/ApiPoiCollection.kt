/*
 * Gson reads a point-of-interest collection into this class, and toPoiCollection copies it into
 * the domain model; only pinSubtitle may be null.
 */
package api.poi

import com.google.gson.annotations.SerializedName

class ApiPoiCollection(
    @SerializedName("id")
    val id: String,

    @SerializedName("id_description")
    val idDescription: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("pin_title")
    val pinTitle: String,

    @SerializedName("pin_subtitle")
    val pinSubtitle: String?,

    @SerializedName("bg_color")
    val bgColor: String
)
