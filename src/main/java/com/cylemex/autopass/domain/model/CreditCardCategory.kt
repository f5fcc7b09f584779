/*
 * A card category's display data: id, name, optional image URL, and text and background colours,
 * with Gson @SerializedName binding each field to its snake_case JSON key.
 */
package com.cylemex.autopass.domain.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CreditCardCategory(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("text_color")
    val textColor: String,
    @SerializedName("background_color")
    val backgroundColor: String
) : Serializable
