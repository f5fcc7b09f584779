package com.cylemex.autopass.tracking.analytics

import analytics.MapTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import tracking.Coordinator

/** The map events of the app's tracking hub, for views that Koin does not build. */
object Analytics : KoinComponent {
    fun tracker(): MapTracker = get<Coordinator>().mapTracker()
}
