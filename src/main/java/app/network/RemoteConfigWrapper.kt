package app.network

import io.reactivex.Completable

/** Fetches the remote configuration (Firebase Remote Config) for this launch. */
interface RemoteConfigWrapper {
    fun fetch(): Completable
}
