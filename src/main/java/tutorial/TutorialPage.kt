package tutorial

import androidx.annotation.DrawableRes

/** One page of a static tutorial: a picture with its title and description. */
data class TutorialPage(
    @DrawableRes val image: Int,
    val title: String,
    val description: String
)
