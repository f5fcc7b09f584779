package com.cylemex.autopass.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cylemex.autopass.page.splash.SplashActivity

/**
 * Routing entry without a screen of its own: hands its link and extras to the splash, which routes
 * deep links and notification actions to their screens, and closes.
 */
class RouteActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, SplashActivity::class.java).setData(intent.data).putExtras(intent))
        finish()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RouteActivity::class.java))
        }
    }
}
