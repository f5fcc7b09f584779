package com.cylemex.autopass.worker

import android.content.Context
import android.content.pm.PackageManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.amplitude.api.Amplitude
import org.json.JSONObject

/**
 * Run once per app start: finds which of the apps this app hands users over to (LINE for LINE Pay,
 * Chrome for web pages) are installed and reports them as analytics user properties.
 */
class InstalledAppsQueryWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val properties = JSONObject()
        QUERIED_APPS.forEach { (name, packageName) -> properties.put(name, isInstalled(packageName)) }
        Amplitude.getInstance().setUserProperties(properties)
        return Result.success()
    }

    private fun isInstalled(packageName: String): Boolean = try {
        applicationContext.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    companion object {
        private val QUERIED_APPS = mapOf(
            "LINE Installed" to "jp.naver.line.android",
            "Chrome Installed" to "com.android.chrome",
        )

        fun createWorkRequest(): WorkRequest = OneTimeWorkRequestBuilder<InstalledAppsQueryWorker>().build()
    }
}
