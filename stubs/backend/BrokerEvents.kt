/*
 * Part of the stand-in backend (see BackendServer): what the real backend does with its push events,
 * publishing them to the MQTT broker the app subscribes to. `server.events = BrokerEvents(brokerUri)`.
 */
package stubs.backend

import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/** Publishes each event to [serverUri] (e.g. `tcp://127.0.0.1:1883`) at QoS 2, as the backend's own client. */
class BrokerEvents(serverUri: String) : EventSink, AutoCloseable {
    private val client = MqttClient(serverUri, "backend-" + newToken().take(8), MemoryPersistence()).apply {
        connect(MqttConnectOptions().apply { isCleanSession = true })
    }

    override fun publish(topic: String, payload: String) = client.publish(topic, payload.toByteArray(Charsets.UTF_8), 2, false)

    override fun close() {
        client.disconnect()
        client.close()
    }
}
