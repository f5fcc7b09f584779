/*
 * Supplies the ActivityWebBinding inflater as a plain function object, so it can be passed
 * wherever a LayoutInflater-to-binding function is expected.
 */
package com.cylemex.autopass.page.web

import android.view.LayoutInflater
import com.cylemex.autopass.databinding.ActivityWebBinding

internal object BindingInflater : (LayoutInflater) -> ActivityWebBinding {

    override fun invoke(inflater: LayoutInflater) = ActivityWebBinding.inflate(inflater)

}
