package app.map

import app.mqtt.MqttManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AuthUseCaseProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?) : (() -> MqttManager) {
    override fun invoke(): MqttManager {
        // Resolves through the component's own scope when it is a KoinScopeComponent, otherwise
        // through getKoin(). Qualifier and parameters pass through unchanged.
        return if (koinComponent is KoinScopeComponent) koinComponent.scope.get(MqttManager::class, qualifier, parameters) else {
            koinComponent.getKoin().get(MqttManager::class, qualifier, parameters)
        }
    }

}
