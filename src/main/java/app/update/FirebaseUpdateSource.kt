/*
 * Reads two values from Firebase Realtime Database under env, then the current environment, then
 * platform, and exposes each read as an RxJava Single. Nothing is read until a Single is
 * subscribed. Each subscription registers a new one-shot listener that parses the snapshot. The
 * listener settles the Single through onSuccess in every case, carrying either a Success or a
 * Failure status. Subscribers therefore see read and parse errors as values, never as onError.
 * Both reads share one lazily resolved database reference.
 */
package app.update

import app.config.AppConfig
import app.version.AppOnlineStatus
import app.version.ForceUpdateStatus
import app.version.Version
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.cylemex.appupdatemanager.ForceUpdateConfig
import io.reactivex.Single
import io.reactivex.SingleEmitter
import logging.Logger
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.google.firebase.Firebase
import app.firebase.database

class FirebaseUpdateSource {

    /**
     * Resolved on first access, so the database instance is not looked up until the first
     * subscription.
     */
    private val databaseLazy: DatabaseReference by lazy {
        Firebase.database.reference
    }

    /**
     * Emits Success holding the string stored at android_online_version, or Failure when the read
     * is cancelled, the node is empty or the value cannot be parsed.
     */
    fun getOnlineVersion(): Single<AppOnlineStatus> {
        return Single.create { emitter ->
            emitOnlineVersion(emitter)
        }
    }

    /**
     * Emits Success holding the list stored under the android node, or Failure on a cancelled
     * read, an empty node or a parse error.
     */
    fun getForceUpdateConfigs(): Single<ForceUpdateStatus> {
        return Single.create { emitter ->
            emitForceUpdateConfigs(emitter)
        }
    }

    // region Private methods

    private val database: DatabaseReference
        get() = databaseLazy
    private fun emitOnlineVersion(emitter: SingleEmitter<AppOnlineStatus>) {
        database
            .child("env")
            .child(ENV_NAME)
            .child("platform")
            .child("android_online_version")
            .addListenerForSingleValueEvent(OnlineVersionListener(emitter))
    }

    private fun emitForceUpdateConfigs(emitter: SingleEmitter<ForceUpdateStatus>) {
        database
            .child("env")
            .child(ENV_NAME)
            .child("platform")
            .child("android")
            .addListenerForSingleValueEvent(ForceUpdateConfigListener(emitter))
    }

    // endregion

    // region Inner classes

    private class OnlineVersionListener(private val emitter: SingleEmitter<AppOnlineStatus>) : ValueEventListener {

        /**
         * A cancelled or denied read is wrapped into Failure and delivered as a success, so the
         * Single never terminates with an error.
         */
        override fun onCancelled(error: DatabaseError) {
            Logger.logError("firebase database read data failed, error = $error(code=${error.code})")
            emitter.onSuccess(AppOnlineStatus.Failure(IllegalStateException(error.toString())))
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                // A missing node yields null, which is thrown here so it ends up in the same
                // Failure path as a parse exception.
                val onlineVersion = dataSnapshot.getValue(OnlineVersionTypeToken())
                    ?: throw IllegalStateException("onlineVersion should not be null")
                emitter.onSuccess(AppOnlineStatus.Success(Version(onlineVersion)))
            } catch (e: Throwable) {
                Logger.logException(e, "failed to parse app online version from firebase")
                emitter.onSuccess(AppOnlineStatus.Failure(e))
            }
        }

        private class OnlineVersionTypeToken : GenericTypeIndicator<String>()
    }

    private class ForceUpdateConfigListener(private val emitter: SingleEmitter<ForceUpdateStatus>) : ValueEventListener {

        override fun onCancelled(error: DatabaseError) {
            Logger.logError("firebase database read data failed, error = $error(code=${error.code})")
            emitter.onSuccess(ForceUpdateStatus.Failure(IllegalStateException(error.toString())))
        }

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                // The result is logged before the null check, so an empty node is logged as null
                // too.
                val configs = dataSnapshot.getValue(ForceUpdateConfigTypeToken())
                Logger.log("forceUpdateConfigs = $configs")
                configs ?: throw IllegalStateException("configs should not be null")
                emitter.onSuccess(ForceUpdateStatus.Success(configs))
            } catch (e: Throwable) {
                Logger.logException(e, "failed to parse force update version from firebase")
                emitter.onSuccess(ForceUpdateStatus.Failure(e))
            }
        }

        /**
         * The subclass keeps the List<ForceUpdateConfig> type argument at runtime, which a plain
         * class literal would lose to erasure.
         */
        private class ForceUpdateConfigTypeToken : GenericTypeIndicator<List<ForceUpdateConfig>>()
    }

    // endregion

    companion object {
        /**
         * Read once when the companion is initialised and used as the env child in both paths.
         */
        private val ENV_NAME = AppConfig.environment
    }
}
