/*
 * Shows a blocking screen whose only action opens the app's store listing and then closes itself.
 * The companion start launches it as the sole activity of a fresh task, and onCreate wires the
 * button: dimming is deferred until the view is posted, and taps are throttled on the main thread
 * with the subscription tied to the activity.
 */
package com.cylemex.autopass.page.force_update

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.base.MapActionPresenter
import app.permission.activityViewBinding
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.databinding.ActivityForceUpdateBinding
import app.util.attach as autoClose
import app.util.transparentEffect as dim
import util.openStore
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

class ForceUpdateActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ForceUpdateActivity::class.java).apply {
                // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes the
                // task's earlier activities, so Back cannot return to them.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }

    override val viewState: MapActionPresenter by inject { parametersOf(this) }

    private val binding by activityViewBinding(ActivityForceUpdateBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // post runs the dimming after the current main-thread work, once the button is attached.
        binding.buttonStart.post {
            dimStartButton()
        }

        // Ignore repeated taps within one second
        clicks(binding.buttonStart)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                openStoreAndFinish()
            }
            .autoClose(this)
    }

    private fun dimStartButton() {
        binding.buttonStart.dim(0.8f)
    }

    private fun openStoreAndFinish() {
        openStore("com.cylemex.autopass")
        // Finishing after opening the store removes this screen.
        finish()
    }
}
