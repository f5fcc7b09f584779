/*
 * Shows a full-screen tutorial dialog that closes on any tap. onCreateView inflates the layout,
 * and the binding is then bound to that existing view. onViewCreated turns clicks on the root into
 * a throttled stream that dismisses the dialog. The subscription is attached to the fragment
 * through disposeWith.
 */
package com.cylemex.autopass.page.car_plate_settings.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.DialogLicensePlateTutorialBinding
import app.bottomsheet.BaseDialogFragment
import app.permission.fragmentViewBinding
import app.util.attach as disposeWith
import java.util.concurrent.TimeUnit

/**
 * 車牌教學對話框：點擊畫面任意處即關閉。
 */
class LicensePlateTutorialDialog() : BaseDialogFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The class's simple name is used as the fragment tag.
            LicensePlateTutorialDialog().show(fragmentManager, LicensePlateTutorialDialog::class.java.simpleName)
        }
    }

    private val binding: DialogLicensePlateTutorialBinding by fragmentViewBinding(DialogLicensePlateTutorialBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding uses bind rather than inflate, so it needs the view returned here.
        return inflater.inflate(R.layout.dialog_license_plate_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // throttleFirst passes the first click and drops any further clicks within the next 500
        // ms, so a double tap calls dismiss only once.
        clicks(binding.root)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                dismiss()
            }
            .disposeWith(this)
    }
}
