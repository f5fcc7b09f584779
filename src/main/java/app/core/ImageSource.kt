package app.core

/**
 * An image from a drawable resource or from a URL, which may be null.
 */
sealed class ImageSource {
    data class Resource(val resId: Int) : ImageSource()
    data class Url(val imageUrl: String?) : ImageSource()
}
