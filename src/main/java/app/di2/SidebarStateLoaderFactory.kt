package app.di2

import app.api2.AutopassService
import app.payment.MemberAlertStateMapper
import com.cylemex.autopass.page.maps.sidebar.SidebarStateLoader

// Factory for SidebarStateLoader
val SidebarStateLoaderFactory: (qc.a_2, nc.a_2) -> SidebarStateLoader = { scope, _ ->
    SidebarStateLoader(
        autopassService = scope.b(AutopassService::class, null, null),
        memberAlertStateMapper = scope.b(MemberAlertStateMapper::class, null, null)
    )
}
