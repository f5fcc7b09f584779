package app.map2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Polyline

/**
 * Runs [onDone] once a camera animation has finished or was cancelled.
 */
class CameraCallback(private val onDone: () -> Unit) : GoogleMap.CancelableCallback {
    override fun onFinish() = onDone()
    override fun onCancel() = onDone()
}

typealias AnimationCallback = CameraCallback

/** The id each circle on the map stands for. */
class CircleCache : HashMap<Circle, String>()

/** The id each line on the map stands for. */
class LineCache : HashMap<Polyline, String>()
