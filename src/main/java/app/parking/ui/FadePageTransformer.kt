package app.parking.ui

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cylemex.autopass.R

class FadePageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Every page layout must contain fadeFrameLayout, or the alpha assignment below fails.
        val animationView = page.findViewById<View>(R.id.fadeFrameLayout)

        // Position -0.5 gives alpha 0.5, and 0.5 gives 0.5. Pages beyond one full page to
        // either side are fully transparent.
        when {
            position <= 0f -> {
                animationView.alpha = maxOf(0f, 1f + position)
            }
            position <= 1f -> {
                animationView.alpha = 1 - position
            }
            else -> {
                animationView.alpha = 0f
            }
        }
    }

}
