package stubs.mqtt

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.interception.AbstractInterceptHandler
import io.moquette.interception.messages.InterceptSubscribeMessage
import java.net.ServerSocket
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The MQTT broker for tests and runs: Moquette in-process on a free localhost port; [uri] is what
 * clients connect to. [subscriptions] holds the topic filters clients have subscribed to.
 */
class Broker : AutoCloseable {
    private val free = ServerSocket(0).use { it.localPort }
    val uri = "tcp://127.0.0.1:$free"
    val subscriptions = CopyOnWriteArrayList<String>()
    private val server = Server().apply {
        startServer(MemoryConfig(Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", free.toString())
            setProperty("websocket_port", "disabled")
            setProperty("allow_anonymous", "true")
            setProperty("persistence_enabled", "false")
        }), listOf(object : AbstractInterceptHandler() {
            override fun getID() = "subscriptions"
            override fun onSessionLoopError(error: Throwable) = Unit
            override fun onSubscribe(message: InterceptSubscribeMessage) {
                subscriptions += message.topicFilter
            }
        }))
    }

    override fun close() = server.stopServer()
}
