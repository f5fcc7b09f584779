/*
 * Wraps ActivityMapBinding.inflate as a function value of type (LayoutInflater) ->
 * ActivityMapBinding, so it can be passed wherever an inflater function is expected.
 */
package com.cylemex.autopass.page.maps

import android.view.LayoutInflater
import com.cylemex.autopass.databinding.ActivityMapBinding

internal object MapActivityBindingInflater : (LayoutInflater) -> ActivityMapBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMapBinding {
        return ActivityMapBinding.inflate(inflater)
    }
}
