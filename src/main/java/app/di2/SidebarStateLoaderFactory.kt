package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.AppRepository
import app.payment.MemberAlertStateMapper
import com.cylemex.autopass.page.maps.sidebar.SidebarStateLoader

// Factory for SidebarStateLoader
val SidebarStateLoaderFactory: (Scope, ParametersHolder) -> SidebarStateLoader = { scope, _ ->
    SidebarStateLoader(
        repository = scope.get(AppRepository::class, null, null),
        memberAlertUseCase = scope.get(MemberAlertStateMapper::class, null, null)
    )
}
