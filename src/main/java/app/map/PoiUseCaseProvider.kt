package app.map

import com.cylemex.autopass.domain.interactor.PoiUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PoiUseCaseProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?) : (() -> PoiUseCase) {
    override fun invoke(): PoiUseCase {
        // Resolves through the component's own scope when it is a KoinScopeComponent, otherwise
        // through getKoin(). Qualifier and parameters pass through unchanged.
        return if (koinComponent is KoinScopeComponent) koinComponent.scope.get(PoiUseCase::class, qualifier, parameters) else {
            koinComponent.getKoin().get(PoiUseCase::class, qualifier, parameters)
        }
    }
}
