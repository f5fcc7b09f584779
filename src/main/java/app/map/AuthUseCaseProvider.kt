package app.map

import app.mqtt.MqttManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AuthUseCaseProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?) : (() -> MqttManager) {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MqttManager {
        // Resolves through the component's own scope when it is hc.b_2, otherwise through
        // getKoin().d(). Qualifier and parameters pass through unchanged.
        return if (koinComponent is KoinScopeComponent) koinComponent.scope.get(MqttManager::class, qualifier, parameters) else {
            koinComponent.getKoin().scopeRegistry.rootScope.get(MqttManager::class, qualifier, parameters)
        }
    }

}
