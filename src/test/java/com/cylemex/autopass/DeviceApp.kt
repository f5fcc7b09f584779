package com.cylemex.autopass

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.Settings
import com.cylemex.autopass.base.App
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * App as a device starts it, for every Robolectric test and the start command (robolectric.properties
 * names it). Android creates the manifest's content providers before Application.onCreate (Firebase,
 * androidx.startup's WorkManager and lifecycle initializers, Facebook's, the crash handler); Robolectric
 * creates none then (robolectric#8461), so they run here first, in their initOrder. No host outside
 * this machine is reached: HTTP(S) to any other host goes to a closed local port and fails at once.
 */
class DeviceApp : App() {
    override fun onCreate() {
        stopKoin() // a device starts each process afresh; the test JVM keeps the last test's graph
        // What every device has and Robolectric's lacks: the main process named after the package
        // (WorkManager runs work only there) and an Android id (sent with the push token).
        applicationInfo.processName = packageName
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6789")
        // The network permissions the manifest asks for, which a device grants at install (Robolectric grants none).
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        if (ProxySelector.getDefault() !is LocalOnly) ProxySelector.setDefault(LocalOnly(ProxySelector.getDefault()))
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
    }

    private class LocalOnly(private val direct: ProxySelector) : ProxySelector() {
        private val closed = InetSocketAddress("127.0.0.1", 9)

        override fun select(uri: URI): List<Proxy> = when {
            uri.host == "127.0.0.1" || uri.host == "localhost" -> direct.select(uri)
            uri.scheme.startsWith("http") -> listOf(Proxy(Proxy.Type.HTTP, closed))
            else -> listOf(Proxy(Proxy.Type.SOCKS, closed))
        }

        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
    }
}
