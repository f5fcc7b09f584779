package com.cylemex.autopass.page.maps

import android.content.ComponentCallbacks
import app.map.MapPresenter
import oc.a_2

class MapPresenterFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: (() -> Any?)?
): () -> Any {
    override fun invoke(): Any {
        // Looks up MapPresenter on every invoke. qualifier and function are passed through and may
        // be null.
        return bc.a_2.a(callbacks).b(MapPresenter::class, qualifier, function)
    }
}
