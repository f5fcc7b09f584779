/*
 * Returns a MapPresenter from the Koin scope of the given component on each call, passing the
 * optional qualifier and parameters through.
 */
package com.cylemex.autopass.page.maps

import android.content.ComponentCallbacks
import app.map.MapPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
class MapPresenterFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
): () -> Any {
    /**
     * The opt-in is needed because Koin marks getKoinScope as an internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(MapPresenter::class, qualifier, function)
    }
}
