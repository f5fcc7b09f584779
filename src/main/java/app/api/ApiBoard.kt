/*
 * Holds a board item read from JSON: an action, an id, a sort value and a nested set of display
 * attributes. Every attribute is nullable, so a board may come with any subset of its text,
 * colors, images and tag.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Marked Serializable so the board can be passed around in serialized form. The action is typed as
 * RemoteAction.Remote and is turned into a domain action when the board is mapped.
 */
class ApiBoard(
    @SerializedName("action")
    val action: RemoteAction.Remote,
    @SerializedName("id")
    val id: String,
    @SerializedName("sort")
    val sort: Int,
    @SerializedName("attributes")
    val attributes: ApiBoardAttributes
) : Serializable {

    /**
     * Colors are kept as raw strings and no format is checked here. removeAdsAfterClick is a
     * String, not a Boolean, and it is copied into displayBehavior when the board is mapped.
     */
    class ApiBoardAttributes(
        @SerializedName("title")
        val title: String?,
        @SerializedName("title_color")
        val titleColor: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("subtitle_color")
        val subtitleColor: String?,
        @SerializedName("button_text")
        val buttonText: String?,
        @SerializedName("button_text_color")
        val buttonTextColor: String?,
        @SerializedName("button_background_color")
        val buttonBackgroundColor: String?,
        @SerializedName("button_image_url")
        val buttonImageUrl: String?,
        @SerializedName("background_color")
        val backgroundColor: String?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("remove_ads_after_click")
        val removeAdsAfterClick: String?,
        @SerializedName("poi_description")
        val poiDescription: String?,
        @SerializedName("tag")
        val tag: String?,
        @SerializedName("tag_color")
        val tagColor: String?,
        @SerializedName("background_gradient_start_color")
        val backgroundGradientStartColor: String?,
        @SerializedName("background_gradient_end_color")
        val backgroundGradientEndColor: String?,
        @SerializedName("city_id")
        val cityId: String?,
        @SerializedName("border_color")
        val borderColor: String?,
    )
}
