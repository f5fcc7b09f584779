// Stand-in for the Google Maps renderer (play-services-maps' MapsInitializer), which loads the map
// engine from Google Play services; under Robolectric there is none and a map fragment never gets a
// map. This class takes the SDK's MapsInitializer's place and installs stubs.maps.LocalMapService as
// the SDK's map engine, so SupportMapFragment/MapView hand the app a real GoogleMap that keeps the
// markers, camera and listeners it is given and reports taps (stubs.maps.LocalMap).
package com.google.android.gms.maps

import android.content.Context
import stubs.maps.LocalMapService

object MapsInitializer {
    enum class Renderer { LEGACY, LATEST }

    @JvmStatic
    @Synchronized
    fun initialize(context: Context): Int = initialize(context, null, null)

    @JvmStatic
    @Synchronized
    fun initialize(context: Context, preferredRenderer: Renderer?, callback: OnMapsSdkInitializedCallback?): Int {
        LocalMapService.install()
        callback?.onMapsSdkInitialized(Renderer.LATEST)
        return 0
    }
}
