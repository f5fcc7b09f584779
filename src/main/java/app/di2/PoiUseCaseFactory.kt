package app.di2

import app.api2.AutopassService
import app.api2.MochiSearchRepository
import com.cylemex.autopass.domain.interactor.PoiUseCase

// Factory for PoiUseCase
val PoiUseCaseFactory: (qc.a_2, nc.a_2) -> PoiUseCase = { scope, _ ->
    PoiUseCase(
        autopassService = scope.b(AutopassService::class, null, null),
        searchRepository = scope.b(MochiSearchRepository::class, null, null)
    )
}
