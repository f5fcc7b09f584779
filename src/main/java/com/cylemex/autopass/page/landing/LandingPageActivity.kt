package com.cylemex.autopass.page.landing

import android.os.Bundle
import androidx.core.content.ContextCompat
import android.text.SpannableString
import com.jakewharton.rxbinding2.view.RxView
import com.cylemex.autopass.R
import app.base.BaseActivity
import com.cylemex.autopass.base.BaseMvpView
import com.cylemex.autopass.page.login.LoginActivity
import com.cylemex.autopass.page.web.WebBrowserActivity
import com.cylemex.autopass.util.applyClickableSpan
import com.cylemex.autopass.util.setSpannableText
import kotlinx.android.synthetic.main.activity_landing_page.*
import java.util.concurrent.TimeUnit

class LandingPageActivity : BaseActivity(), LandingView {

    override fun getBasePresenter(): BaseMvpView = presenter

    val presenter = LandingPresenter(this)

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_page)

        presenter.start()

        //Set More Info and Start button
        val moreInfoUrl = presenter.getMoreInfoUrl()
        // Built from the text already set in the layout, so changing that string changes the link
        // too.
        val moreInfoSpannable = SpannableString(textMoreInfo.text.toString())
        val moreInfoRangeText1 = textMoreInfo.text.toString()
        // The clickable range is the view's entire text, so tapping anywhere in it opens the
        // more-info page.
        applyClickableSpan(moreInfoSpannable, moreInfoRangeText1, action = {
            WebBrowserActivity.open(this, moreInfoUrl)
        },
                normalTextColor = ContextCompat.getColor(this, R.color.brown),
                pressedTextColor = ContextCompat.getColor(this, R.color.brown_darker_10),
                isBold = false)
        setSpannableText(textMoreInfo, moreInfoSpannable)

        // throttleFirst ignores taps within two seconds so only one login screen opens.
        RxView.clicks(buttonStart).throttleFirst(2000L, TimeUnit.MILLISECONDS).subscribe {
            LoginActivity.open(this)
        }
    }
}
