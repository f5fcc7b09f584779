package app.map

import com.cylemex.autopass.domain.interactor.PoiUseCase

class PoiUseCaseProvider(
    private val koinComponent: hc.a_2,
    private val qualifier: oc.a_2?,
    private val parameters: (() -> Any)?) : (() -> PoiUseCase) {
    override fun invoke(): PoiUseCase {
        // Resolves through the component's own scope when it is hc.b_2, otherwise through
        // getKoin().d(). Qualifier and parameters pass through unchanged.
        return if (koinComponent is hc.b_2) koinComponent.c().b(PoiUseCase::class, qualifier, parameters) else {
            koinComponent.getKoin().d().b(PoiUseCase::class, qualifier, parameters)
        }
    }
}
