/*
 * Sets up Firebase Remote Config once at construction and offers fetch-and-activate as an RxJava
 * Completable. The Completable completes when the fetch task succeeds and errors through the
 * failure listener otherwise.
 */
package app.mqtt

import app.config.AppConfig
import app.network.RemoteConfigWrapper
import app.prefs.AppPreferences
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import logging.Logger

class RemoteConfigManager(
    private val localData: AppPreferences,
) : RemoteConfigWrapper {

    init {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
            // Alpha builds use a zero interval, so every fetch goes to the server; other builds
            // use 60 * 60 * 1 = 3600 seconds, so a fetch within an hour of the last one is served
            // from cache.
            val cacheExpiration = if (AppConfig.isAlphaEnvironment) {
                0L
            } else {
                60 * 60 * 1L
            }
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build()
            // Gives login_flow_group the value "C" until a fetched value is activated.
            setDefaultsAsync(mapOf("login_flow_group" to "C"))
            setConfigSettingsAsync(configSettings)
        }

    }

    private fun fetchConfig(emitter: CompletableEmitter) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener {
            onFetchComplete(emitter, it)
        }.addOnFailureListener {
            onFetchError(emitter, it)
        }
    }

    private fun onFetchComplete(emitter: CompletableEmitter, task: Task<*>) {
        Logger.info("FirebaseRemoteConfig fetch complete")
        // Completes only when task.isSuccessful holds. Otherwise only the failure listener can terminate
        // the Completable.
        if (task.isSuccessful) {
            emitter.onComplete()
        }
    }

    private fun onFetchError(emitter: CompletableEmitter, it: Exception) {
        emitter.onError(it)
    }

    fun fetchConfigAsync(): Completable {
        // Nothing is fetched until subscription, and each subscriber starts its own fetch.
        return Completable.create { emitter ->
            fetchConfig(emitter)
        }
    }

    override fun fetch(): Completable = fetchConfigAsync()
}
