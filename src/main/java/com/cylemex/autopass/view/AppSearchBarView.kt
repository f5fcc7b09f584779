package com.cylemex.autopass.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import com.cylemex.autopass.AppIds
import com.cylemex.autopass.R
import com.cylemex.core.util.ViewUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class AppSearchBarView : ConstraintLayout {

    var onBackClick = {}
    var onSearchClick = {}
    var onTextRemove = {}

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)  : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_app_search_bar, this)
        ViewUtil.hide(findViewById<AppCompatImageView>(AppIds.Id.imageClear))

        if (!isInEditMode) {
            com.a.a.b.a.a(findViewById<AppCompatImageView>(AppIds.Id.imageClear))
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        findViewById<AppCompatTextView>(AppIds.Id.textSearch).text = ""
                        onTextRemove()
                    }

            com.a.a.c.a.a(findViewById<AppCompatTextView>(AppIds.Id.textSearch))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (it.isEmpty()) {
                            findViewById<AppCompatTextView>(AppIds.Id.textSearch).setTextColor(ContextCompat.getColor(context, R.color.light_gray))
                            findViewById<AppCompatImageView>(AppIds.Id.imageClear).visibility = View.INVISIBLE
                        } else {
                            findViewById<AppCompatTextView>(AppIds.Id.textSearch).setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
                            findViewById<AppCompatImageView>(AppIds.Id.imageClear).visibility = View.VISIBLE
                        }
                    }

            com.a.a.b.a.a(findViewById<AppCompatImageView>(AppIds.Id.imageBack))
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        onBackClick()
                    }

            ViewUtil.hide(findViewById<AppCompatImageView>(AppIds.Id.imageBack))

            com.a.a.b.a.a(findViewById<AppCompatTextView>(AppIds.Id.textSearch))
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        onSearchClick()
                    }
        }
    }

    fun setText(text: String) {
        this.findViewById<AppCompatTextView>(AppIds.Id.textSearch).text = text
    }
}
