/*
 * Stand-in for the Google Maps engine that Google Play services provides to play-services-maps (no
 * Play services under Robolectric). Installed by the stand-in MapsInitializer as the SDK's engine, it
 * answers the SDK's delegate interfaces: map fragments and map views get a LocalMap, camera updates and
 * bitmap descriptors are plain values. A LocalMap keeps its camera (Web Mercator over the view's size),
 * padding, markers, circles, polylines and listeners, and reports camera moves to the listeners as the
 * SDK does (move started, move, idle) on the main thread.
 *
 * For tests and runs: LocalMapService.maps (the maps created, newest last), LocalMap.markers,
 * LocalMap.tap(marker), LocalMap.tapMap(latLng), LocalMap.drag(latLng) (a user gesture).
 * Street View fragments and views get a LocalPanorama, which keeps the position and camera it is
 * given (LocalMapService.panoramas, newest last).
 */
package stubs.maps

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import com.google.android.gms.maps.model.StreetViewPanoramaLocation
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

/** A camera update as the app builds it through CameraUpdateFactory. */
data class CameraMove(
    val target: LatLng? = null, val zoom: Float? = null, val bearing: Float? = null, val tilt: Float? = null,
    val bounds: LatLngBounds? = null, val boundsPadding: Int = 0, val zoomBy: Float = 0f,
    val scrollX: Float = 0f, val scrollY: Float = 0f,
)

/** Creates a proxy of [type] whose calls go to [handler] (method name and arguments); Object's members answer as identity. */
@Suppress("UNCHECKED_CAST")
internal fun <T> proxy(type: Class<T>, handler: (Method, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
        val args = a ?: emptyArray()
        when (m.name) {
            "equals" -> if (m.parameterCount == 1 && m.parameterTypes[0] == Any::class.java) self === args[0] else handler(m, args)
            "hashCode" -> if (m.parameterCount == 0 && m.returnType == Int::class.javaPrimitiveType) System.identityHashCode(self) else handler(m, args)
            "toString" -> "${type.simpleName}@${System.identityHashCode(self)}"
            "asBinder" -> null
            else -> handler(m, args) ?: defaultOf(m.returnType)
        }
    } as T

private fun defaultOf(type: Class<*>): Any? = when (type) {
    Boolean::class.javaPrimitiveType -> false
    Int::class.javaPrimitiveType -> 0
    Float::class.javaPrimitiveType -> 0f
    Double::class.javaPrimitiveType -> 0.0
    Long::class.javaPrimitiveType -> 0L
    else -> null
}

/** ObjectWrapper.wrap for a value that may be null (a marker's tag before it is set). */
private fun wrapNullable(o: Any?) = ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, o) as IObjectWrapper

private fun <T> unwrap(o: Any?): T? = (o as? IObjectWrapper)?.let { ObjectWrapper.unwrap<T>(it) }

object LocalMapService {
    /** Every map the app has created, newest last. */
    val maps = mutableListOf<LocalMap>()

    private val cameraUpdates = proxy(com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate::class.java) { m, a ->
        ObjectWrapper.wrap(
            when (m.name) {
                "newCameraPosition" -> (a[0] as CameraPosition).let { CameraMove(it.target, it.zoom, it.bearing, it.tilt) }
                "newLatLng" -> CameraMove(a[0] as LatLng)
                "newLatLngZoom" -> CameraMove(a[0] as LatLng, a[1] as Float)
                "newLatLngBounds" -> CameraMove(bounds = a[0] as LatLngBounds, boundsPadding = a[1] as Int)
                "newLatLngBoundsWithSize" -> CameraMove(bounds = a[0] as LatLngBounds, boundsPadding = a[3] as Int)
                "zoomIn" -> CameraMove(zoomBy = 1f)
                "zoomOut" -> CameraMove(zoomBy = -1f)
                "zoomBy", "zoomByWithFocus" -> CameraMove(zoomBy = a[0] as Float)
                "zoomTo" -> CameraMove(zoom = a[0] as Float)
                "scrollBy" -> CameraMove(scrollX = a[0] as Float, scrollY = a[1] as Float)
                else -> CameraMove()
            }
        )
    }

    /** Bitmap descriptors carry what they were made from (a Bitmap, an asset name, a hue ...). */
    private val bitmaps = proxy(com.google.android.gms.internal.maps.zzi::class.java) { _, a -> ObjectWrapper.wrap(a.firstOrNull() ?: "default") }

    private fun newMap(context: Context): LocalMap = LocalMap(context).also { maps += it }

    /** A map fragment's or map view's delegate: makes the map's view and hands the map over when asked. */
    private fun <T> mapHolder(type: Class<T>, context: Context?): T {
        var map: LocalMap? = context?.let { newMap(it) }
        return proxy(type) { m, a ->
            when (m.name) {
                "onCreateView" -> {
                    val inflater = unwrap<LayoutInflater>(a[0])!!
                    val map0 = map ?: newMap(inflater.context).also { map = it }
                    ObjectWrapper.wrap(map0.view(inflater.context))
                }
                "getView" -> ObjectWrapper.wrap(map!!.view(map!!.context))
                "getMap" -> map?.delegate
                "isReady" -> map != null
                "getMapAsync" -> {
                    val callback = a[0] as com.google.android.gms.maps.internal.zzat
                    main.post { callback.zzb(map!!.delegate) }
                }
                else -> null
            }
        }
    }

    private val creator = proxy(com.google.android.gms.maps.internal.zzf::class.java) { m, a ->
        when (m.name) {
            "zzd" -> 1
            "zze" -> cameraUpdates
            "zzj" -> bitmaps
            "zzf" -> mapHolder(com.google.android.gms.maps.internal.IMapFragmentDelegate::class.java, null)
            "zzg" -> mapHolder(com.google.android.gms.maps.internal.IMapViewDelegate::class.java, unwrap<Context>(a[0]))
            "zzh" -> panoramaHolder(com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate::class.java, null)
            "zzi" -> panoramaHolder(com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate::class.java, unwrap<Context>(a[0]))
            else -> null
        }
    }

    internal val main get() = Handler(Looper.getMainLooper())

    /** Every Street View panorama the app has created, newest last. */
    val panoramas = mutableListOf<LocalPanorama>()

    /** A Street View fragment's or view's delegate: a plain view, and the panorama when asked. */
    private fun <T> panoramaHolder(type: Class<T>, context: Context?): T {
        val panorama = LocalPanorama().also { panoramas += it }
        var view = context?.let { FrameLayout(it) }
        return proxy(type) { m, a ->
            when (m.name) {
                "onCreateView" -> ObjectWrapper.wrap(FrameLayout(unwrap<LayoutInflater>(a[0])!!.context).also { view = it })
                "getView" -> wrapNullable(view)
                "getStreetViewPanorama" -> panorama.delegate
                "isReady" -> true
                "getStreetViewPanoramaAsync" -> {
                    val callback = a[0] as com.google.android.gms.maps.internal.zzbt
                    main.post { callback.zzb(panorama.delegate) }
                }
                else -> null
            }
        }
    }

    /** Makes this the SDK's map engine (its creator, camera update factory and bitmap descriptor factory). */
    fun install() {
        fun set(cls: Class<*>, type: Class<*>, value: Any) {
            cls.declaredFields.first { it.type == type && java.lang.reflect.Modifier.isStatic(it.modifiers) }
                .apply { isAccessible = true }.set(null, value)
        }
        set(com.google.android.gms.maps.internal.zzcc::class.java, com.google.android.gms.maps.internal.zzf::class.java, creator)
        set(com.google.android.gms.maps.CameraUpdateFactory::class.java, com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate::class.java, cameraUpdates)
        set(com.google.android.gms.maps.model.BitmapDescriptorFactory::class.java, com.google.android.gms.internal.maps.zzi::class.java, bitmaps)
    }
}

/** One Street View panorama: the position it was moved to and its camera. */
class LocalPanorama {
    var position: LatLng? = null
    var camera = StreetViewPanoramaCamera(0f, 0f, 0f)
    val delegate: com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate =
        proxy(com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate::class.java) { m, a ->
            when (m.name) {
                "setPosition", "setPositionWithRadius", "setPositionWithSource", "setPositionWithRadiusAndSource" -> { position = a[0] as LatLng; null }
                "animateTo" -> { camera = a[0] as StreetViewPanoramaCamera; null }
                "getPanoramaCamera" -> camera
                "getStreetViewPanoramaLocation" -> position?.let { StreetViewPanoramaLocation(emptyArray(), it, "") }
                else -> null
            }
        }
}

/** One map: what the app put on it and its camera. */
class LocalMap(val context: Context) {
    /** A marker on the map, as the SDK's Marker sees it (its delegate is [delegate]). */
    inner class LocalMarker(options: MarkerOptions) {
        val id = "m${nextId++}"
        var position: LatLng = options.position
        var title: String? = options.title
        var snippet: String? = options.snippet
        var icon: Any? = options.icon?.zza()?.let { ObjectWrapper.unwrap<Any>(it) }
        var zIndex = options.zIndex
        var alpha = options.alpha
        var visible = options.isVisible
        var tag: Any? = null
        val delegate: com.google.android.gms.internal.maps.zzah = proxy(com.google.android.gms.internal.maps.zzah::class.java) { m, a ->
            when (m.name) {
                "zzd" -> alpha
                "zzf" -> zIndex
                "zzg" -> id.hashCode()
                "zzi" -> wrapNullable(tag)
                "zzj" -> position
                "zzk" -> id
                "zzl" -> snippet
                "zzm" -> title
                "zzo" -> { markers.remove(this); null }
                "zzp" -> { alpha = a[0] as Float; null }
                "zzt" -> { icon = unwrap<Any>(a[0]); null }
                "zzw" -> { position = a[0] as LatLng; null }
                "zzy" -> { snippet = a[0] as String?; null }
                "zzz" -> { tag = unwrap<Any>(a[0]); null }
                "zzA" -> { title = a[0] as String?; null }
                "zzB" -> { visible = a[0] as Boolean; null }
                "zzC" -> { zIndex = a[0] as Float; null }
                "zzE" -> a[0] === thisDelegate()
                "zzI" -> visible
                else -> null
            }
        }
        private fun thisDelegate() = delegate
    }

    private var nextId = 0
    private var mapView: FrameLayout? = null
    var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    var padding = IntArray(4)
        private set
    var myLocationEnabled = false
        private set
    val markers = mutableListOf<LocalMarker>()
    /** Circles and polylines, by their options. */
    val shapes = mutableListOf<Any>()
    /** Listeners the app set, by the delegate's setter name (e.g. "setOnMarkerClickListener"). */
    private val listeners = mutableMapOf<String, Any?>()

    internal fun view(context: Context) = mapView ?: FrameLayout(context).also { mapView = it }

    private val density get() = context.resources.displayMetrics.density
    private val width get() = mapView?.width?.takeIf { it > 0 } ?: context.resources.displayMetrics.widthPixels
    private val height get() = mapView?.height?.takeIf { it > 0 } ?: context.resources.displayMetrics.heightPixels

    /** World size in pixels at [zoom]; x and y of a point in the world at that size. */
    private fun world(zoom: Float) = 256.0 * density * Math.pow(2.0, zoom.toDouble())
    private fun x(lng: Double) = (lng + 180.0) / 360.0
    private fun y(lat: Double): Double {
        val s = Math.sin(Math.toRadians(lat.coerceIn(-85.0, 85.0)))
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }
    private fun lng(x: Double) = x * 360.0 - 180.0
    private fun lat(y: Double) = Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * PI)) - PI / 2)

    private fun centerPoint() = Point(padding[0] + (width - padding[0] - padding[2]) / 2, padding[1] + (height - padding[1] - padding[3]) / 2)

    fun toScreen(latLng: LatLng): Point {
        val w = world(camera.zoom)
        val c = centerPoint()
        return Point(
            (c.x + (x(latLng.longitude) - x(camera.target.longitude)) * w).toInt(),
            (c.y + (y(latLng.latitude) - y(camera.target.latitude)) * w).toInt()
        )
    }

    fun fromScreen(p: Point): LatLng {
        val w = world(camera.zoom)
        val c = centerPoint()
        return LatLng(lat(y(camera.target.latitude) + (p.y - c.y) / w), lng(x(camera.target.longitude) + (p.x - c.x) / w))
    }

    fun visibleRegion(): VisibleRegion {
        val nl = fromScreen(Point(0, height)); val nr = fromScreen(Point(width, height))
        val fl = fromScreen(Point(0, 0)); val fr = fromScreen(Point(width, 0))
        return VisibleRegion(nl, nr, fl, fr, LatLngBounds(nl, fr))
    }

    private fun apply(move: CameraMove): CameraPosition {
        var target = move.target ?: camera.target
        var zoom = move.zoom ?: (camera.zoom + move.zoomBy)
        move.bounds?.let { b ->
            target = b.center
            val spanX = x(b.northeast.longitude) - x(b.southwest.longitude)
            val spanY = y(b.southwest.latitude) - y(b.northeast.latitude)
            val fit = min((width - 2.0 * move.boundsPadding) / max(spanX, 1e-9), (height - 2.0 * move.boundsPadding) / max(spanY, 1e-9))
            zoom = log2(fit / (256.0 * density)).toFloat()
        }
        if (move.scrollX != 0f || move.scrollY != 0f) {
            val c = centerPoint()
            target = fromScreen(Point((c.x + move.scrollX).toInt(), (c.y + move.scrollY).toInt()))
        }
        return CameraPosition(target, zoom.coerceIn(2f, 21f), move.bearing ?: camera.bearing, move.tilt ?: camera.tilt)
    }

    private fun listener(name: String) = listeners[name]

    /** Moves the camera and tells the listeners, as the engine does: move started (reason), move, idle. */
    private fun moveCamera(to: CameraPosition, reason: Int, finished: com.google.android.gms.maps.internal.zzd?) {
        LocalMapService.main.post {
            (listener("setOnCameraMoveStartedListener") as? com.google.android.gms.maps.internal.zzv)?.zzb(reason)
            camera = to
            (listener("setOnCameraMoveListener") as? com.google.android.gms.maps.internal.zzt)?.zzb()
            finished?.zzc()
            (listener("setOnCameraIdleListener") as? com.google.android.gms.maps.internal.zzp)?.zzb()
        }
    }

    private val projection = proxy(com.google.android.gms.maps.internal.IProjectionDelegate::class.java) { m, a ->
        when (m.name) {
            "getVisibleRegion" -> visibleRegion()
            "toScreenLocation", "toScreenLocationWithAltitude" -> ObjectWrapper.wrap(toScreen(a[0] as LatLng))
            "fromScreenLocation" -> fromScreen(unwrap<Point>(a[0])!!)
            else -> null
        }
    }

    private val uiSettings = proxy(com.google.android.gms.maps.internal.IUiSettingsDelegate::class.java) { _, _ -> null }

    private fun shape(type: Class<*>, options: Any): Any {
        shapes += options
        val id = "s${nextId++}"
        var tag: Any? = null
        return proxy(type) { m, a ->
            when {
                m.returnType == String::class.java -> id
                m.returnType == IObjectWrapper::class.java -> wrapNullable(tag)
                m.parameterCount == 1 && m.parameterTypes[0] == IObjectWrapper::class.java && m.returnType == Void.TYPE -> { tag = unwrap<Any>(a[0]); null }
                m.parameterCount == 0 && m.returnType == Void.TYPE -> { shapes.remove(options); null }
                else -> null
            }
        }
    }

    val delegate: IGoogleMapDelegate = proxy(IGoogleMapDelegate::class.java) { m, a ->
        when (m.name) {
            "getCameraPosition" -> camera
            "getProjection" -> projection
            "getUiSettings" -> uiSettings
            "getMaxZoomLevel" -> 21f
            "getMinZoomLevel" -> 2f
            "moveCamera" -> { moveCamera(apply(unwrap<CameraMove>(a[0])!!), 3, null); null }
            "animateCamera" -> { moveCamera(apply(unwrap<CameraMove>(a[0])!!), 3, null); null }
            "animateCameraWithCallback" -> { moveCamera(apply(unwrap<CameraMove>(a[0])!!), 3, a[1] as com.google.android.gms.maps.internal.zzd?); null }
            "animateCameraWithDurationAndCallback" -> { moveCamera(apply(unwrap<CameraMove>(a[0])!!), 3, a[2] as com.google.android.gms.maps.internal.zzd?); null }
            "stopAnimation" -> null
            "setPadding" -> { padding = intArrayOf(a[0] as Int, a[1] as Int, a[2] as Int, a[3] as Int); null }
            "setMyLocationEnabled" -> { myLocationEnabled = a[0] as Boolean; null }
            "isMyLocationEnabled" -> myLocationEnabled
            "addMarker" -> LocalMarker(a[0] as MarkerOptions).also { markers += it }.delegate
            "addCircle", "addPolyline", "addPolygon", "addGroundOverlay", "addTileOverlay" -> shape(m.returnType, a[0]!!)
            "clear" -> { markers.clear(); shapes.clear(); null }
            "getMapAsync" -> { (a[0] as com.google.android.gms.maps.internal.zzat).let { cb -> LocalMapService.main.post { cb.zzb(delegateRef()) } }; null }
            else -> {
                if (m.name.startsWith("setOn") || m.name == "setInfoWindowAdapter") listeners[m.name] = a.firstOrNull()
                null
            }
        }
    }
    private fun delegateRef() = delegate

    /** The GoogleMap the app holds for this map. */
    val googleMap get() = GoogleMap(delegate)

    /** The user taps [marker]: the marker-click listener answers (true = handled). */
    fun tap(marker: LocalMarker): Boolean =
        (listener("setOnMarkerClickListener") as? com.google.android.gms.maps.internal.zzav)?.zzb(marker.delegate) ?: false

    /** The user taps the map (not a marker) at [latLng]. */
    fun tapMap(latLng: LatLng) {
        (listener("setOnMapClickListener") as? com.google.android.gms.maps.internal.zzan)?.zzb(latLng)
    }

    /** The user drags the map so that [target] is at the centre (a gesture: reason 1). */
    fun drag(target: LatLng) = moveCamera(CameraPosition(target, camera.zoom, camera.bearing, camera.tilt), 1, null)
}
