/*
 * Context extensions for permission and capability checks, opening system settings pages, reading
 * system bar heights, vibration and a Wi-Fi prompt dialog. Several extensions have @JvmName
 * wrappers that take the Context as a plain parameter. lockType combines the strong and weak
 * biometric checks into a ScreenLockType. Location and audio checks hand per-permission results to
 * PermissionPolicy.
 */
package app.permission

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.TypedValue
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import actiondialog.InfoDialog
import app.core.PermissionPolicy
import com.cylemex.autopass.R

/**
 * 判斷系統是否允許排程精準鬧鐘。
 *
 * Android 12（API 31）起需透過 AlarmManager.canScheduleExactAlarms() 判斷。
 */
fun Context.canScheduleAlarms(): Boolean {
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        alarmManager.canScheduleExactAlarms()
    } else {
        // 低版本不需要此權限，直接允許。
        true
    }
}

/**
 * 開啟本 App 的系統應用程式詳細資訊頁。
 */
fun Context.openAppSettings() {
    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // The package-scheme URI built from packageName selects which app's details page opens.
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

/**
 * 取得 ActionBar 高度的便利擴展。
 * <p>
 * 核心目的：回傳主題定義的 actionBar 尺寸（像素）。
 * 注意：若主題未提供，回傳預設 56dp 等效高度。
 */
fun Context.getActionBarHeight(): Int {
    val tv = TypedValue()
    // With resolveRefs true, references resolve to the final dimension, which
    // complexToDimensionPixelSize converts using display density; for example, 56dp at density 3.0
    // gives 168 px.
    return if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
        TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    } else {
        dpToPx(56)
    }
}

/**
 * 取得 Status Bar 高度的便利擴展。
 * <p>
 * 核心目的：回傳狀態列高度（像素）。
 */
fun Context.getStatusBarHeight(): Int {
    // If the platform has no such dimen, getIdentifier yields 0 and the next call throws
    // Resources.NotFoundException.
    val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resId)
}

/**
 * Same lookup as the status bar height, using the platform's navigation_bar_height dimen.
 */
fun Context.navigationBarHeight(): Int {
    val resId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resId)
}

/**
 * Before API 29 background location is not a separate permission, so it counts as granted. From
 * API 29 the runtime grant is checked.
 */
val Context.isBackgroundLocationGranted: Boolean
    get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED

/**
 * 以 BIOMETRIC_WEAK 檢查：可驗證或尚未註冊生物辨識時回傳 true。
 */
val Context.canUseBiometricOrDevice: Boolean
    get() {
        val manager = BiometricManager.from(this)
        val status = manager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK
        )
        // Only BIOMETRIC_SUCCESS and BIOMETRIC_ERROR_NONE_ENROLLED give true. Statuses such as no
        // hardware or hardware unavailable give false.
        return status == BiometricManager.BIOMETRIC_SUCCESS ||
                (status != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE && status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
    }

val Context.canUseStrongBiometric: Boolean
    get() = BiometricManager.from(this).canAuthenticate(
        BiometricManager.Authenticators.BIOMETRIC_STRONG
    ) == BiometricManager.BIOMETRIC_SUCCESS

/**
 * The per-permission check results from PermissionPolicy are converted to an IntArray, and
 * PermissionPolicy.allGranted decides the answer.
 */
fun Context.hasLocationPermission(): Boolean = PermissionPolicy.allGranted(
        PermissionPolicy.checkSelfPermissions(this, PermissionPolicy.locationPermissions).toIntArray()
    )

/**
 * The extension also compiles to a static hasLocationPermission(Context), so this wrapper needs a
 * distinct JVM name to avoid a signature clash.
 */
@JvmName("hasLocationPermissionOf")
fun hasLocationPermission(context: Context): Boolean = context.hasLocationPermission()

fun Context.hasAudioPermission(): Boolean = PermissionPolicy.allGranted(
        PermissionPolicy.checkSelfPermissions(this, PermissionPolicy.audioPermissions).toIntArray()
    )

@JvmName("hasAudioPermissionOf")
fun hasAudioPermission(context: Context): Boolean = context.hasAudioPermission()

/** Whether the location (GPS) provider is switched on. */
fun Context.isGpsEnabled(): Boolean =
    (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

@JvmName("isGpsEnabledOf")
fun isGpsEnabled(context: Context): Boolean = context.isGpsEnabled()

/**
 * 開啟本 App 的通知設定頁，失敗時改開應用程式詳細資訊頁。
 */
fun Context.openNotificationSettings() {
    try {
        val intent = Intent().apply {
            // NEW_TASK lets the settings page start even when this Context is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
        }

        // The package goes under the platform extra key and also under app_package with app_uid,
        // so settings screens that read either form find this app.
        intent.putExtra("android.provider.extra.APP_PACKAGE", applicationInfo.packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
        intent.putExtra("app_package", applicationInfo.packageName)

        startActivity(intent)
    } catch (e: Throwable) {
        val intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", applicationInfo.packageName, null)
        }

        startActivity(intent)
    }
}

fun Context.showWirelessPrompt(onDirect: () -> Unit, onCancel: () -> Unit) {
    InfoDialog(this) {
        title(getString(R.string.turn_on_wifi))
        message(getString(R.string.need_wifi))
        positiveText(getString(R.string.wireless_setting))
        negativeText(getString(R.string.cancel))
        // The caller's onDirect callback runs before the wireless settings screen opens. Each
        // button dismisses the dialog after its callback.
        positiveClick {
            onDirect()
            val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
            startActivity(intent)
            it.dismiss()
        }
        negativeClick {
            onCancel()
            it.dismiss()
        }
    }.show()
}

val Context.lockType: ScreenLockType
    get() = when {
        // Strong is checked first, so a device passing both checks reports Fingerprint. Other
        // covers weak success or weak with nothing enrolled.
        canUseStrongBiometric -> ScreenLockType.Fingerprint
        canUseBiometricOrDevice -> ScreenLockType.Other
        else -> ScreenLockType.None
    }

/**
 * The lockType getter already compiles to getLockType(Context), so this extension and the wrapper
 * below each need their own JVM name.
 */
@JvmName("lockTypeOf")
fun Context.getLockType(): ScreenLockType = lockType

@JvmName("lockTypeOfContext")
fun getLockType(context: Context): ScreenLockType = context.lockType

/**
 * The defaults give a 2 ms pulse at amplitude 255, the top of the one-shot range. Before API 26
 * the amplitude is not used.
 */
fun Context.vibrate(duration: Long = 2L, amplitude: Int = 255) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(duration)
    }
}

fun Context.vibratePattern(pattern: LongArray) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // A repeat index of -1 plays the pattern once. Entries alternate wait and vibrate
        // durations, so [0, 100, 50, 100] buzzes 100 ms, pauses 50 ms, then buzzes 100 ms.
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(pattern, -1)
    }
}

/**
 * 以 BIOMETRIC_WEAK 檢查時尚未註冊生物辨識則回傳 true。
 */
fun Context.hasDeviceCredential(): Boolean = BiometricManager.from(this).canAuthenticate(
        BiometricManager.Authenticators.BIOMETRIC_WEAK
    ) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED

@JvmName("hasDeviceCredentialOf")
fun hasDeviceCredential(context: Context): Boolean = context.hasDeviceCredential()
