/*
 * Immutable value holding an avatar image URL, a text, and text and background colors as strings.
 */
package items

data class UserAvatarStatus(
    val imageUrl: String,
    val text: String,
    val textColorHex: String,
    val backgroundColorHex: String
)
