/*
 * Wraps Android intents and small view adjustments for the screens. GpsUtils forwards to the
 * top-level functions, which build implicit intents and start them from the given Context. The
 * other helpers read display metrics, set the clipboard, hide or show the keyboard, widen touch
 * targets and prepare views for animation. Because the intent starters call startActivity
 * directly, they throw ActivityNotFoundException when no app handles the intent.
 */
package util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.TextViewCompat
import app.permission.dp
import app.permission.isGpsEnabled
import app.util.showSoftKeyboard

/** Device, map, phone and store helpers for the screens. */
object GpsUtils {
    fun isGpsEnabled(context: Context): Boolean = context.isGpsEnabled()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getDisplayWidth(context: Context): Int = getScreenWidth(context)

    fun dial(context: Context, phone: String) = util.dial(context, phone)

    fun dialPhone(context: Context, phone: String) = util.dial(context, phone)

    fun navigate(context: Context, lat: Double, lng: Double) = openMap(context, lat, lng)

    fun openNavigation(context: Context, lat: Double, lng: Double, mode: String = "d") = openMap(context, lat, lng, mode)

    fun openMapApp(context: Context, lat: Double, lng: Double, mode: String) = openMap(context, lat, lng, mode)

    fun openAppStore(context: Context, packageName: String) = context.openStore(packageName)

    /** With an attachment (a shared content uri) the mail goes out through ACTION_SEND carrying it. */
    fun sendEmail(context: Context, to: String, subject: String, body: String, attachment: Uri? = null) =
        if (attachment == null) context.sendEmail(to, subject, body)
        else context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("image/jpeg")
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(to)).putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body)
            .putExtra(Intent.EXTRA_STREAM, attachment).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), subject))
}

/** Opens the dialer with the number filled in. */
fun dial(context: Context, phone: String) {
    // ACTION_DIAL only shows the dialer with the number filled in, so no CALL_PHONE permission is
    // needed.
    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}

/** Starts turn-by-turn navigation to the point; mode d = driving, w = walking. */
fun openMap(context: Context, lat: Double, lng: Double, mode: String = "d") {
    // For lat 25.0478 and lng 121.517 the uri is google.navigation:q=25.0478,121.517&mode=d, with
    // the numbers formatted by Double.toString.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$lat,$lng&mode=$mode")))
}

fun Context.openMapNavigation(lat: Double, lng: Double) = openMap(this, lat, lng)

fun Context.openStore(packageName: String) {
    // The market: scheme opens the store app's details page for the given package.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
}

fun Context.sendEmail(to: String, subject: String, body: String) {
    // ACTION_SENDTO with a bare mailto: uri limits the chooser to mail apps; the recipient goes
    // into EXTRA_EMAIL as an array, which is the form that extra expects.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
        putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, body)
    }
    startActivity(Intent.createChooser(intent, subject))
}

/**
 * Pass newTask when calling from a Context that is not an Activity, because such a Context cannot
 * start an activity without FLAG_ACTIVITY_NEW_TASK.
 */
fun Context.openUrl(url: String, newTask: Boolean = false) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

fun Context.copyToClipboard(text: String) {
    // The text serves as both the clip's label and its content.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}

fun Activity.hideSoftKeyboard() {
    // Falls back to the decor view when nothing has focus, so a window token is always available.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** Widens the view's touch area by 12 dp on each side through its parent. */
fun View.enlargeTouchArea(extra: Int = 12.dp) {
    // Does nothing when the view has no View parent.
    val parent = parent as? View ?: return
    // Posted so the hit rect is read after the parent has laid out the child; before layout the
    // rect would be empty.
    parent.post {
        val rect = Rect()
        getHitRect(rect)
        // Negative insets grow the rect: with 12 dp at density 2, each side moves out by 24 px.
        rect.inset(-extra, -extra)
        // A parent holds only one TouchDelegate, so calling this on a second child of the same
        // parent replaces the first child's enlarged area.
        parent.touchDelegate = TouchDelegate(rect, this)
    }
}

/** The starting state a slide-in animates from: hidden and 20 dp lower. */
fun View.hideForSlideIn() {
    visibility = View.INVISIBLE
    alpha = 0f
    translationY = 20.dp.toFloat()
}

fun TextView.applyTextColor(@ColorInt color: Int) = setTextColor(color)

fun View.fadeTo(alpha: Float) = animate().alpha(alpha).start()

fun View.disableLongClick() {
    isLongClickable = false
    // Returning true consumes any long click that still arrives.
    setOnLongClickListener { true }
}

fun TextView.setAutoTextSize() =
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels

/** Focuses the field with the cursor after its text and opens the keyboard. */
fun EditText.requestFocusWithCursor(context: Context) {
    requestFocus()
    setSelection(text.length)
    showSoftKeyboard(context)
}
