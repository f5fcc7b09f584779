/*
 * Keeps one MQTT connection for the signed-in user and turns broker messages into EventBus posts.
 * connect() builds the client when needed and connects with the session access token. Each
 * completed connection, first or automatic reconnect, subscribes to the user's topic. Incoming
 * JSON is parsed into an MqttAction and routed by request type and action type, and some cases
 * first fetch fresh data through the refueling use case. Failures go through
 * handleConnectionError, and release() drops the client so a later connect() builds a new one.
 */
package app.mqtt

import android.content.Context
import app.api.NorraRioResult
import app.api.MqttAction
import app.config.AppConfig
import app.payment.SelfServiceRefuelingUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cylemex.autopass.domain.model.RequestType
import events.EventBus
import info.mqtt.android.service.MqttAndroidClient
import java.util.Date
import app.util.JsonParser
import logging.Logger
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MqttManager(private val context: Context) : KoinComponent {

    /**
     * Null until the first connect() and again after release(); connect() checks it to decide
     * whether to build a new client.
     */
    private var client: MqttAndroidClient? = null
    /**
     * Resolved through Koin on first access, not when the manager is constructed.
     */
    private val sessionLazy = lazy { get<SelfServiceRefuelingUseCase>() }
    private val session: SelfServiceRefuelingUseCase
        get() = sessionLazy.value

    /**
     * Uses the signed-in user's id as the MQTT client id, so getMe() must return a user; if it
     * returns null, this throws before any client is set. The callback installed here is the only
     * place messages are handled.
     */
    @Synchronized
    private fun createClient() {
        client = MqttAndroidClient(
            context, AppConfig.mqttHost, session.getMe()!!.userId
        )
        client?.setCallback(object : MqttCallbackExtended {
            override fun messageArrived(topic: String?, message: MqttMessage) {
                // The payload bytes are decoded with the platform default charset, once for the
                // log and again for parsing.
                Logger.info("mqttClient messageArrived: ${String(message.payload)}")
                val mqtt = JsonParser.fromJson(String(message.payload), MqttAction::class.java)
                when (mqtt.requestType) {
                    // Scanning-process messages are handled separately: Processing posts the
                    // NorraRioNone placeholder, Complete posts the result mapped from the whole
                    // message, and other action types are ignored.
                    MqttAction.RequestType2.NorraRioScanningProcess -> {
                        when (mqtt.actionType) {
                            MqttAction.ActionType.Processing -> {
                                EventBus.post(NorraRioResult.NorraRioNone)
                            }

                            MqttAction.ActionType.Complete -> {
                                EventBus.post(NorraRioResult.NorraRioComplete.MAPPER.map(mqtt))
                            }

                            else -> {}
                        }
                    }

                    else -> {
                        // Every other request type is dispatched on the action type alone, except
                        // Update, which also checks the request type.
                        when (mqtt.actionType) {
                            //생성
                            MqttAction.ActionType.Create -> {
                                // The message only signals that a request exists; the request is
                                // fetched and then posted as whichever typed object its
                                // requestType selects, while fetch errors are only logged.
                                session.fetchApprovePaymentRequest()
                                    .subscribe({ approvePaymentRequest ->
                                        when (approvePaymentRequest.requestType()) {
                                            RequestType.PAYMENT -> {
                                                // A PAYMENT response without a payment request posts
                                                // nothing.
                                                approvePaymentRequest.paymentRequest()?.let {
                                                    EventBus.post(it)
                                                }
                                            }

                                            RequestType.SELF_SERVICE_REFUELING -> {
                                                EventBus.post(approvePaymentRequest.selfServiceRefuelingRequest!!)
                                            }

                                            else -> {

                                            }
                                        }
                                    }) {
                                        Logger.error(it)
                                    }
                            }
                            //갱신
                            MqttAction.ActionType.Update -> {
                                // Update messages for any other request type are dropped.
                                if (mqtt.requestType == MqttAction.RequestType2.SelfServiceRefuelingRequest) {
                                    (mqtt.option.refuelingRequestId ?: "").let {
                                        session.fetchRefuelingRequest(it).subscribe({
                                            EventBus.post(it)
                                        }, {
                                            Logger.error(it)
                                        })
                                    }
                                }
                            }
                            MqttAction.ActionType.UpdateAmountAndQuantity -> {
                                // Missing fields fall back to the string "0.0" and the current
                                // local time, so subscribers always get non-null values; for
                                // example, an option with only amount "12.5" posts amount "12.5",
                                // quantity "0.0" and updatedAt set to now.
                                val amount = mqtt.option.amount ?: "0.0"
                                val quantity = mqtt.option.quantity ?: "0.0"
                                val updatedAt = mqtt.option.updatedAt ?: Date()
                                EventBus.post(
                                    MqttAction.UpdateAmountAndQuantity(
                                        amount = amount,
                                        quantity = quantity,
                                        updatedAt = updatedAt
                                    )
                                )
                            }
                            //취소
                            MqttAction.ActionType.Cancel -> {
                                // Posts the ActionType value itself (Cancel), so subscribers
                                // listen for that enum rather than a payload object.
                                EventBus.post(mqtt.actionType)
                            }

                            else -> {}
                        }
                    }
                }
            }

            override fun connectionLost(cause: Throwable?) {
                // Nothing is done here; with automatic reconnect enabled in connect(), recovery
                // and resubscription come through connectComplete.
                Logger.warn("mqttClient connectionLost")
            }

            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                Logger.info("mqttClient connectComplete:")
                // Subscribing here rather than in the connect listener restores the topic after
                // every automatic reconnect as well.
                subscribeUserTopic()
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                Logger.warn("mqttClient deliveryComplete")
            }
        })
    }

    private fun subscribeUserTopic() {
        try {
            // QoS 2 asks the broker for exactly-once delivery on the per-user topic, which is
            // built from the same user id as the client id.
            client?.subscribe("/user/v1/${session.getMe()!!.userId}", 2, null, object : IMqttActionListener {
                override fun onSuccess(token: IMqttToken?) {
                    Logger.info("mqttClient subscribe onSuccess")
                }

                override fun onFailure(token: IMqttToken?, exception: Throwable?) {
                    Logger.warn("mqttClient subscribe onFailure : $exception")
                    exception?.let {
                        // Subscribe failures go through the shared handler, which can end the
                        // connection on a bad-credentials code.
                        handleConnectionError(it)
                    }
                }
            })
        } catch (e: Exception) {
            // Synchronous exceptions from subscribe are only recorded, not retried.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun connect() {
        if (client == null) {
            createClient()
        }
        try {
            // Calling connect() on a live connection does nothing, so repeated calls neither
            // reconnect nor reread the token.
            if (client?.isConnected() == true) {
                return
            }
            val options: MqttConnectOptions = MqttConnectOptions().apply {
                userName = "USER"
                // The access token is read on each connect, so a new connection carries the token
                // that is current at that moment.
                password = session.getAccessToken().toCharArray()
                // A persistent session lets the broker keep the subscription and queued QoS
                // messages while the client is away.
                setCleanSession(false)
                setMqttVersion(4)
                setAutomaticReconnect(true)
                setConnectionTimeout(0)
            }
            // Completion is asynchronous, and the topic subscription happens in the callback's
            // connectComplete, not in this listener.
            client?.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(p0: IMqttToken?) {
                    Logger.info("mqttClient connectComplete:")
                }

                override fun onFailure(token: IMqttToken?, exception: Throwable) {
                    Logger.warn("mqttClient connect onFailure : $exception")
                }
            })
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // Only synchronous errors reach here; asynchronous connect failures are logged in
            // onFailure and are not passed to handleConnectionError.
            handleConnectionError(e)
        }
    }

    /**
     * Acts as a reconnect: a successful disconnect calls connect() again, which keeps the existing
     * client and builds new options with a fresh token.
     */
    fun disconnect() {
        try {
            client?.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(p0: IMqttToken?) {
                    connect()
                }

                override fun onFailure(p0: IMqttToken?, exception: Throwable) {
                    Logger.warn("mqttClient disconnect onFailure : $exception")
                    handleConnectionError(exception)
                }
            })
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Requests an asynchronous disconnect, releases the Android service resources, then clears the
     * field so the next connect() creates a new client.
     */
    fun release() {
        disconnectClient()
        client?.unregisterResources()
        client = null
    }

    /**
     * Unlike disconnect(), success here only logs and does not reconnect, so handleConnectionError
     * uses this variant to leave a credentials failure disconnected.
     */
    private fun disconnectClient() {
        try {
            client?.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(p0: IMqttToken?) {
                    Logger.info("mqttClient disconnect onSuccess")
                }

                override fun onFailure(p0: IMqttToken?, throwable: Throwable?) {
                    Logger.warn("mqttClient disconnect onFailure : $throwable")
                    throwable?.let {
                        handleConnectionError(it)
                    }
                }
            })
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun handleConnectionError(error: Throwable) {
        // Every error is recorded, but only an MqttException with reason code 4 changes the
        // connection; if that disconnect fails, the failure is routed back here too.
        FirebaseCrashlytics.getInstance().recordException(error)
        if (error is MqttException) {
            // reason code 4: bad user name or password
            if (error.reasonCode == 4) {
                disconnectClient()
            }
        }
    }
}
