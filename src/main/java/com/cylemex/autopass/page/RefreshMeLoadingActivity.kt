/*
 * Refreshes the user profile and then closes. On each resume it subscribes to fetchMe on the main
 * thread, showing a loading indicator on subscribe. It hides the indicator and finishes once the
 * stream ends. Subscriptions handed to onSuccess are kept in a CompositeDisposable that is
 * disposed in onDestroy.
 */
package com.cylemex.autopass.page

import android.app.Activity
import android.content.Intent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.Logger
import org.koin.android.ext.android.inject
import app.base.BaseActivity
import app.base.MapActionPresenter
import app.base.ResultListener
import app.util.attach as bind
import app.payment.UserProfileUseCase

class RefreshMeLoadingActivity : BaseActivity(), ResultListener {
    private val meRepository : UserProfileUseCase by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val lifecycleDelegate = MapActionPresenter(this)
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, RefreshMeLoadingActivity::class.java))
        }
    }

    override val viewState: MapActionPresenter
        get() = lifecycleDelegate

    override fun onSuccess(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels a fetch still running when the activity is destroyed.
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // doFinally runs on success, on error and on disposal, so the activity finishes in each
        // case. A failure is only logged. Because this runs on every resume, returning here starts
        // another fetch.
        val disposable = meRepository.fetchMe()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading()
              finish() }
            .subscribe({}, { throwable ->
                Logger.error(throwable, "fetch me failed.")
            })
        disposable.bind(this)
    }
}
