/*
 * Dialog fragment that inflates a fixed layout and dismisses itself when its root view is clicked.
 * Click handling starts only 1500 ms after the view is created. From then on, clicks on the root
 * view are throttled to one per 1000 ms, and each click that gets through calls dismiss. The
 * subscription is passed to DisposableUtils.track with the fragment as its owner.
 */
package app.parking

import com.cylemex.autopass.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bottomsheet.BaseDialogFragment
import com.jakewharton.rxbinding2.view.RxView as ClickObservable
import app.util.DisposableUtils
import java.util.concurrent.TimeUnit

internal class ThrottledClickFragment : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.include_fake_status_and_nav, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks in the first 1500 ms are never observed, so they cannot dismiss the dialog.
        view.postDelayed({
            subscribeThrottledClicks(view, this)
        }, 1500)
    }

    internal companion object {

        fun create(): ThrottledClickFragment {
            return ThrottledClickFragment()
        }

        private fun subscribeThrottledClicks(view: View, owner: ThrottledClickFragment) {
            val disposable = ClickObservable.clicks(view)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(
                    { garbage: Any -> onThrottledClick(owner, garbage) }
                )

            DisposableUtils.track(disposable, owner)
        }

        /**
         * The click payload is ignored, and every throttled click dismisses the dialog.
         */
        private fun onThrottledClick(owner: ThrottledClickFragment, garbage: Any) {
            owner.dismiss()
        }
    }
}
