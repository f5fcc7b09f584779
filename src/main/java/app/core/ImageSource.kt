/*
 * Describes an image as either a drawable resource id or an optional URL.
 */
package app.core

sealed class ImageSource {
    data class ResourceImage(val drawableResId: Int) : ImageSource()
    data class UrlImage(val imageUrl: String?) : ImageSource()
}
