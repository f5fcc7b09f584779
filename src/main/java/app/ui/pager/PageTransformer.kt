/*
 * Fades pages as they scroll away from the centre and shifts their title and message text sideways
 * by 0.3 of the page width per unit of position.
 */
package app.ui.pager

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cylemex.autopass.R
import kotlin.math.abs
import kotlin.math.max

class PageTransformer : ViewPager.PageTransformer {
    companion object {
        private const val PARALLAX_FACTOR = 0.3f
    }

    override fun transformPage(
        page: View,
        position: Float
    ) {
        val titleView = page.findViewById<TextView>(R.id.titleText)
        val messageView = page.findViewById<TextView>(R.id.messageText)

        when {
            position < -1 -> {
                page.alpha = 0f
            }
            // For position 0.5 on a 1000 px page, both texts move 150 px and alpha is 0.5. At -1
            // or 1, alpha stops at the 0.3 floor. Every page must contain titleText and
            // messageText.
            position <= 1 -> {
                titleView.translationX =
                    page.width * position * PARALLAX_FACTOR
                messageView.translationX =
                    page.width * position * PARALLAX_FACTOR

                page.alpha = max(1 - abs(position), 0.3f)
            }
            else -> {
                page.alpha = 0f
            }
        }
    }
}
