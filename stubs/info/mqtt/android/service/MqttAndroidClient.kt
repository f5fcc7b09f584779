// Stand-in for info.mqtt.android.service.MqttAndroidClient (the Android MQTT service client, not
// served on Maven Central): hands each call on to Paho's own client (MqttAsyncClient, the client
// under org.eclipse.paho.client.mqttv3.MqttClient) and, as the Android client does, delivers
// the action listeners and the message callback on the main thread.
package info.mqtt.android.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class MqttAndroidClient(context: Context, serverURI: String, clientId: String) {
    private val client = MqttAsyncClient(serverURI, clientId, MemoryPersistence())
    private val main = Handler(Looper.getMainLooper())

    fun isConnected(): Boolean = client.isConnected

    fun setCallback(callback: MqttCallback) {
        client.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                if (callback is MqttCallbackExtended) main.post { callback.connectComplete(reconnect, serverURI) }
            }

            override fun connectionLost(cause: Throwable?) {
                main.post { callback.connectionLost(cause) }
            }

            override fun messageArrived(topic: String?, message: MqttMessage) {
                main.post { callback.messageArrived(topic, message) }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                main.post { callback.deliveryComplete(token) }
            }
        })
    }

    fun connect(options: MqttConnectOptions, userContext: Any?, callback: IMqttActionListener?): IMqttToken =
        client.connect(options, userContext, onMain(callback))

    fun subscribe(topic: String, qos: Int, userContext: Any?, callback: IMqttActionListener?): IMqttToken =
        client.subscribe(topic, qos, userContext, onMain(callback))

    fun disconnect(userContext: Any?, callback: IMqttActionListener?): IMqttToken =
        client.disconnect(userContext, onMain(callback))

    /** The Android client unbinds its service here; this one binds none, so there is nothing to release. */
    fun unregisterResources() {}

    private fun onMain(listener: IMqttActionListener?): IMqttActionListener? = listener?.let {
        object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                main.post { it.onSuccess(asyncActionToken) }
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                main.post { it.onFailure(asyncActionToken, exception) }
            }
        }
    }
}
