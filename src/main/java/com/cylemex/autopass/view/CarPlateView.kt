package com.cylemex.autopass.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import com.cylemex.autopass.AppIds
import com.cylemex.autopass.R
import com.cylemex.autopass.data.model.LicensePlate
import com.cylemex.core.util.ViewUtil
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView

class CarPlateView : ConstraintLayout {
    private lateinit var licensePlate: LicensePlate
    var onDeleteCallBack:(LicensePlate) -> Unit = {}

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_car_plate, this)
        ViewUtil.hide(findViewById<AppCompatImageView>(AppIds.Id.imageDelete))

        RxView.clicks(findViewById<AppCompatImageView>(AppIds.Id.imageDelete))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    onDeleteCallBack(licensePlate)
                }
    }

    fun setLicencePlate(licensePlate: LicensePlate) {
        this.licensePlate = licensePlate
        findViewById<AppCompatTextView>(AppIds.Id.textPlateNumber).text = context.getString(
                R.string.view_plate_item, licensePlate.number, context.getString(licensePlate.type.labelRes)
        )
    }
}
