/*
 * Opens a Street View panorama for a StreetViewViewModel passed in the launch intent. The
 * companion start method puts the model under the key "key_street_view". onCreate reads it back,
 * shows its name as the title and wires the back button to finish the activity. It then asks the
 * layout's panorama fragment for its panorama asynchronously. Once the panorama is ready,
 * moveCamera places it at the model's coordinates and turns the camera to its bearing and tilt.
 */
package com.cylemex.autopass.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.base.BaseView
import app.base.MapActionPresenter
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityStreetViewBinding
import app.map3.StreetViewViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.permission.activityViewBinding

class StreetViewActivity : BaseActivity(), BaseView {

    /**
     * The base view's state is the presenter injected below.
     */
    override val viewState get() = viewModel
    /**
     * parametersOf(this) hands this activity to the Koin definition that builds the presenter.
     */
    private val viewModel: MapActionPresenter by inject<MapActionPresenter> { parametersOf(this) }
    private val binding: ActivityStreetViewBinding by activityViewBinding(ActivityStreetViewBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Same key that start writes; a missing extra makes this cast throw.
        val streetView = intent.getSerializableExtra("key_street_view") as StreetViewViewModel

        binding.titleText.text = streetView.name

        binding.backButton.setOnClickListener { closeActivity(this, it) }

        // The layout must hold a SupportStreetViewPanoramaFragment with id streetView, otherwise
        // the cast below fails.
        val streetViewFragment = supportFragmentManager.findFragmentById(R.id.streetView)
        (streetViewFragment as SupportStreetViewPanoramaFragment).getStreetViewPanoramaAsync { panorama ->
            moveCamera(streetView, panorama)
        }
    }

    companion object {
        fun start(
            context: Context,
            streetView: StreetViewViewModel,
        ) {
            val intent = Intent(context, StreetViewActivity::class.java).apply {
                // Must stay in step with the key read in onCreate.
                putExtra("key_street_view", streetView)
            }
            context.startActivity(intent)
        }
    }
}

/**
 * Finishing the activity returns the user to the screen that started it.
 */
private fun closeActivity(activity: StreetViewActivity, view: View) {
    activity.finish()
}

/**
 * Runs only after the panorama is ready: it moves the panorama to the model's lat/lng, then
 * animates the camera to its bearing and tilt over 1000 ms.
 */
private fun moveCamera(streetView: StreetViewViewModel, panorama: StreetViewPanorama) {
    panorama.setPosition(
        LatLng(
            streetView.lat,
            streetView.lng
        )
    )

    // Zoom is not set here, so the builder's default applies.
    val cameraPosition =
        StreetViewPanoramaCamera.builder()
            .bearing(streetView.bearing)
            .tilt(streetView.tilt)
            .build()

    panorama.animateTo(
        cameraPosition,
        1000
    )
}
