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
import java.util.concurrent.TimeUnit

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

    /**
     * Launches [intent] and follows the activities it goes on to start, waiting for those started
     * after background work (network, animations); when one screen starts several, the last one is on
     * top and is the one followed. Each screen reached is handed to [onScreen]. Stops at the screen
     * [until] accepts (waiting up to [timeoutMillis] for it), or when no screen starts another within
     * [settleMillis]. Returns the last one on screen.
     */
    fun launch(
        intent: Intent,
        follow: Int = 5,
        until: ((Activity) -> Boolean)? = null,
        timeoutMillis: Long = 15_000,
        settleMillis: Long = 3_000,
        onScreen: (Activity) -> Unit = {},
    ): ActivityController<out Activity> {
        var controller = start(intent)
        onScreen(controller.get())
        repeat(follow) {
            if (until?.invoke(controller.get()) == true) return controller
            val next = awaitStarted(if (until != null) timeoutMillis else settleMillis)
                .lastOrNull { it.component != null } ?: return controller
            controller = start(next)
            onScreen(controller.get())
        }
        return controller
    }

    /** The activities started within [millis] (real time for background work; the main looper's clock runs on). */
    private fun awaitStarted(millis: Long): List<Intent> {
        val started = mutableListOf<Intent>()
        val deadline = System.currentTimeMillis() + millis
        while (started.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            collectStarted(started)
            if (started.isEmpty()) Thread.sleep(20)
        }
        // A screen may start another after a short animation: let it finish.
        if (started.isNotEmpty()) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            collectStarted(started)
        }
        return started
    }

    /** Adds the activities started since the last call, in the order they were started. */
    private fun collectStarted(into: MutableList<Intent>) {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Robolectric hands out the most recent one first.
        into += generateSequence { application.nextStartedActivity }.toList().asReversed()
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
