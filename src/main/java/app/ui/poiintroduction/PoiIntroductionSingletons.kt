/*
 * Holds the seven Compose contents for the introduction tags as fixed lambdas, each pairing a
 * drawable with a label. The first four use PoiIntroductionView for map place types and the last
 * three use PaymentIntroductionView for payment methods. PoiIntroductionBottomSheet passes them to
 * its compose slots.
 */
package app.ui.poiintroduction

import androidx.compose.runtime.Composable
import com.cylemex.autopass.R
/** Composable contents of the POI introduction tags. */
internal object PoiIntroductionSingletons {
    /**
     * The label's second line is only full-width spaces, so it spans two lines like the next two
     * tags.
     */
    val lambda1: @Composable () -> Unit = { -> IntroductionViews.PoiIntroductionView(R.drawable.ic_poi_introduction_parking_space, "停車場\n　　　　") }
    val lambda2: @Composable () -> Unit = { -> IntroductionViews.PoiIntroductionView(R.drawable.ic_poi_introduction_support_payment, "停車場\n支援付款") }
    val lambda3: @Composable () -> Unit = { -> IntroductionViews.PoiIntroductionView(R.drawable.ic_poi_introduction_free_parking, "免費停車\n自動折") }
    val lambda4: @Composable () -> Unit = { -> IntroductionViews.PoiIntroductionView(R.drawable.ic_poi_introduction_oil_station, "加油站") }
    val lambda5: @Composable () -> Unit = { -> IntroductionViews.PaymentIntroductionView(R.drawable.ic_poi_introduction_ic_mci, "麻吉付") }
    val lambda6: @Composable () -> Unit = { -> IntroductionViews.PaymentIntroductionView(R.drawable.ic_poi_introduction_ic_easy_card, "快速通") }
    val lambda7: @Composable () -> Unit = { -> IntroductionViews.PaymentIntroductionView(R.drawable.ic_poi_introduction_ic_barcode, "條碼付") }
}
