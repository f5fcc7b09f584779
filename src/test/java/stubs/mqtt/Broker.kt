package stubs.mqtt

import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.net.ServerSocket
import java.util.Properties

/** The MQTT broker for tests and runs: Moquette in-process on a free localhost port; [uri] is what clients connect to. */
class Broker : AutoCloseable {
    private val port = ServerSocket(0).use { it.localPort }
    val uri = "tcp://127.0.0.1:$port"
    private val server = Server().apply {
        startServer(MemoryConfig(Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", port.toString())
            setProperty("websocket_port", "disabled")
            setProperty("allow_anonymous", "true")
            setProperty("persistence_enabled", "false")
        }))
    }

    override fun close() = server.stopServer()
}
