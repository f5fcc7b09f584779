/*
 * Sends the refreshed Firebase instance ID token to the backend whenever the token changes.
 * onTokenRefresh reads the current token and, only when it is non-null, subscribes to the
 * repository's registration call on the IO scheduler. Both consumers discard their argument, so
 * neither the response nor a failure is acted on.
 */
package com.cylemex.autopass.notification

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.cylemex.autopass.base.TokenRepository
import app.api.model.DevicesResponseBody as RegisterTokenResponse
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
class AppFirebaseInstanceIdService : FirebaseInstanceIdService() {

    private val tokenRepository = TokenRepository()

    override fun onTokenRefresh() {
        super.onTokenRefresh()

        val refreshedToken = FirebaseInstanceId.getInstance().getToken()

        refreshedToken?.let {
            tokenRepository.registerToken(refreshedToken)
                    .subscribeOn(Schedulers.io())
                    .subscribe(SuccessConsumer, ErrorConsumer)
        }
    }

    private object SuccessConsumer : Consumer<RegisterTokenResponse> {
        override fun accept(t: RegisterTokenResponse?) {}
    }

    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {}
    }
}
