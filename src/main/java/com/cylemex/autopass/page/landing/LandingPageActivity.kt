/*
 * Shows the landing screen: a text whose whole content links to a help page, and a start button
 * that opens MainActivity toward login. The link URL comes from the presenter, whose start() loads
 * nothing. Both views are found again with findViewById on each access.
 */
package com.cylemex.autopass.page.landing

import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.SpannableString
import com.jakewharton.rxbinding2.view.RxView
import com.cylemex.autopass.R
import app.base.BaseActivity
import android.widget.Button
import android.widget.TextView
import com.cylemex.autopass.feature.MainActivity
import com.cylemex.autopass.page.web.WebBrowserActivity
import app.permission.setClickableSpan
import app.permission.setClickableText
import java.util.concurrent.TimeUnit
import app.base.BaseView
import app.base.MapActionPresenter
import app.config.AppConfig

class LandingPageActivity : BaseActivity(), LandingView {

    /**
     * The page's presenter is exposed as the view state.
     */
    override val viewState: LandingPresenter get() = presenter
    /**
     * These getters call findViewById on each access, so they are only valid after setContentView.
     */
    private val textMoreInfo get() = findViewById<TextView>(R.id.textMoreInfo)
    private val buttonStart get() = findViewById<Button>(R.id.buttonStart)

    val presenter = LandingPresenter(this)

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_page)

        presenter.start()

        //Set More Info and Start button
        val moreInfoUrl = presenter.getMoreInfoUrl()
        // The clickable range is the view's full text, so the whole string acts as the link.
        val moreInfoSpannable = SpannableString(textMoreInfo.text.toString())
        val moreInfoRangeText1 = textMoreInfo.text.toString()
        // The click opens the URL in the in-app browser. The two colours come from the brown
        // resources; spanFlag is passed as false.
        moreInfoSpannable.setClickableSpan(moreInfoRangeText1, clickCallback = {
            WebBrowserActivity.open(this, moreInfoUrl)
        },
                spanArg1 = ContextCompat.getColor(this, R.color.brown),
                spanArg2 = ContextCompat.getColor(this, R.color.brown_darker_10),
                spanFlag = false)
        textMoreInfo.setClickableText(moreInfoSpannable)

        // Taps within two seconds of an accepted one are dropped, so one start does not launch
        // MainActivity twice.
        RxView.clicks(buttonStart).throttleFirst(2000L, TimeUnit.MILLISECONDS).subscribe {
            MainActivity.start(this, MainActivity.Direction.LOGIN)
        }
    }
}

/**
 * Adds nothing to BaseView.
 */
interface LandingView : BaseView

/** The older landing page: a "more info" link and the start button. */
class LandingPresenter(override val view: LandingView) : MapActionPresenter(view) {

    /** The page is static: nothing to load before it shows. */
    fun start() {
    }

    /** The help centre, where the service is explained. */
    fun getMoreInfoUrl(): String = AppConfig.helpingUrl
}
