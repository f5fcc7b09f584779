/*
 * Stand-in for review.InAppReview, the helper over Google Play's in-app review
 * (com.google.android.play:review, ReviewManager), which is not served on Maven Central. Play decides
 * itself whether to show its rating card and tells the app nothing either way; off a device there is
 * no Play to show it, so a request ends without a card.
 */
package review

import android.app.Activity

object InAppReview {
    fun request(activity: Activity) = Unit
}
