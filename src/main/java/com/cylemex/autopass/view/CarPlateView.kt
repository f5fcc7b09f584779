/*
 * Shows one licence plate with its vehicle type label, and reports taps on its delete icon to
 * onDeleteCallBack with the plate last set.
 */
package com.cylemex.autopass.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.View
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LicensePlate
import common.gone
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView

class CarPlateView : ConstraintLayout {
    /**
     * setLicencePlate must set this before the delete icon is tapped, or the click throws on the
     * uninitialized property.
     */
    private lateinit var licensePlate: LicensePlate
    var onDeleteCallBack:(LicensePlate) -> Unit = {}

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_car_plate, this)
        // The delete icon starts hidden, so the callback fires only after the icon is shown.
        findViewById<AppCompatImageView>(R.id.imageDelete).gone()

        RxView.clicks(findViewById<AppCompatImageView>(R.id.imageDelete))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    onDeleteCallBack(licensePlate)
                }
    }

    fun setLicencePlate(licensePlate: LicensePlate) {
        this.licensePlate = licensePlate
        // The text is built from the view_plate_item format with the plate number and the label
        // resource of the vehicle type.
        findViewById<AppCompatTextView>(R.id.textPlateNumber).text = context.getString(
                R.string.view_plate_item, licensePlate.plateNumber, context.getString(licensePlate.vehicleType().labelRes)
        )
    }
}
