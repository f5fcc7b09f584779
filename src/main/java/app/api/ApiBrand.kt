/*
 * Holds a brand's name, short name and color as raw JSON strings.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiBrand(
    @SerializedName("name")
    val name: String,
    @SerializedName("short_name")
    val shortName: String,
    @SerializedName("color")
    val color: String
)
