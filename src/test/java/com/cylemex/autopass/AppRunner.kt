package com.cylemex.autopass

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app as the launcher would, under Robolectric: the manifest's launcher activity (or the one
 * named), with the manifest's application class, then follows the activities it starts, as a person
 * would see them. [describe] prints what the screen shows.
 */
object AppRunner {
    /** The launch intent: the manifest's launcher, or [activity], or a VIEW intent for [uri]. */
    fun intent(activity: String? = null, uri: String? = null): Intent {
        val context = RuntimeEnvironment.getApplication()
        return when {
            !activity.isNullOrEmpty() -> Intent().setClassName(context, activity)
            !uri.isNullOrEmpty() -> Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.packageName)
            else -> context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: error("the manifest names no launcher activity: give -Dapp.activity")
        }
    }

    /** Launches [intent] and each activity it goes on to start; returns the last one on screen. */
    fun launch(intent: Intent, follow: Int = 5): ActivityController<out Activity> {
        var controller = start(intent)
        repeat(follow) {
            val next = shadowOf(controller.get()).nextStartedActivity ?: return controller
            if (next.component == null) return controller
            controller = start(next)
        }
        return controller
    }

    private fun start(intent: Intent): ActivityController<out Activity> {
        val context = RuntimeEnvironment.getApplication()
        val resolved = intent.component ?: context.packageManager.resolveActivity(intent, 0)
            ?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
            ?: error("no activity answers $intent")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(resolved.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, Intent(intent).setComponent(resolved)).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }

    /** The visible view tree with its texts, and the text of any Compose content. */
    fun describe(activity: Activity): String {
        val out = StringBuilder("=== ${activity.javaClass.name} ===\n")
        fun walk(view: View, depth: Int) {
            if (view.visibility != View.VISIBLE) return
            val id = if (view.id > 0) runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
            val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
            out.append("  ".repeat(depth)).append(view.javaClass.simpleName).append(id).append(text)
                .append(" [${view.left},${view.top} ${view.width}x${view.height}]\n")
            if (view is ViewRootForTest) composeText(view.semanticsOwner.unmergedRootSemanticsNode, depth + 1, out)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
        }
        walk(activity.window.decorView, 0)
        return out.toString()
    }

    private fun composeText(node: SemanticsNode, depth: Int, out: StringBuilder) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        if (!text.isNullOrEmpty()) out.append("  ".repeat(depth)).append("(compose) \"$text\"\n")
        node.children.forEach { composeText(it, depth + 1, out) }
    }

    /** Draws the window into a PNG (needs native graphics). */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
