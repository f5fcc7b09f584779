/*
 * Provides a search bar whose clear icon, back icon and search text are wired in the constructor
 * to the callback properties onTextRemove, onBackClick and onSearchClick. Text changes switch the
 * text colour and the clear icon between empty and filled states. All this wiring is skipped in
 * layout preview (isInEditMode).
 */
package com.cylemex.autopass.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import com.cylemex.autopass.R
import common.gone
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

class AppSearchBarView : ConstraintLayout {

    /**
     * These default to no-ops. The subscriptions call whatever lambda is assigned at click time,
     * so the callbacks can be set after construction.
     */
    var onBackClick = {}
    var onSearchClick = {}
    var onTextRemove = {}

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)  : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_app_search_bar, this)
        findViewById<AppCompatImageView>(R.id.imageClear).gone()

        if (!isInEditMode) {
            RxView.clicks(findViewById<AppCompatImageView>(R.id.imageClear))
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Clearing the text also fires the textChanges branch below, which greys
                        // the text and hides the icon, before onTextRemove runs.
                        findViewById<AppCompatTextView>(R.id.textSearch).text = ""
                        onTextRemove()
                    }

            // textChanges emits the current text on subscribe, so the empty start at once shows
            // light gray and makes the clear icon INVISIBLE.
            RxTextView.textChanges(findViewById<AppCompatTextView>(R.id.textSearch))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (it.isEmpty()) {
                            findViewById<AppCompatTextView>(R.id.textSearch).setTextColor(ContextCompat.getColor(context, R.color.light_gray))
                            findViewById<AppCompatImageView>(R.id.imageClear).visibility = View.INVISIBLE
                        } else {
                            findViewById<AppCompatTextView>(R.id.textSearch).setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
                            findViewById<AppCompatImageView>(R.id.imageClear).visibility = View.VISIBLE
                        }
                    }

            RxView.clicks(findViewById<AppCompatImageView>(R.id.imageBack))
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        onBackClick()
                    }

            // The back icon is hidden after its click stream is wired, so onBackClick fires only
            // once the icon is shown again.
            findViewById<AppCompatImageView>(R.id.imageBack).gone()

            RxView.clicks(findViewById<AppCompatTextView>(R.id.textSearch))
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Taps on the search text, throttled to one per second, go to
                        // onSearchClick.
                        onSearchClick()
                    }
        }
    }

    fun setText(text: String) {
        // Setting text runs through the same textChanges subscriber, which updates the colour and
        // the clear icon.
        this.findViewById<AppCompatTextView>(R.id.textSearch).text = text
    }
}
