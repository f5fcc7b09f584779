package app.map

import app.mqtt.MqttManager

class AuthUseCaseProvider(
    private val koinComponent: hc.a_2,
    private val qualifier: oc.a_2?,
    private val parameters: (() -> Any)?) : (() -> MqttManager) {
    override fun invoke(): MqttManager {
        // Resolves through the component's own scope when it is hc.b_2, otherwise through
        // getKoin().d(). Qualifier and parameters pass through unchanged.
        return if (koinComponent is hc.b_2) koinComponent.c().b(MqttManager::class, qualifier, parameters) else {
            koinComponent.getKoin().d().b(MqttManager::class, qualifier, parameters)
        }
    }

}
