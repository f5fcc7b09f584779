package com.cylemex.autopass.page.maps

import android.content.ComponentCallbacks
import app.base.ResourceProvider
import oc.a_2

class ResourceProviderFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: (() -> Any?)?
): () -> Any {
    override fun invoke(): Any {
        // Looks up ResourceProvider on every invoke. qualifier and function are passed through and
        // may be null.
        return bc.a_2.a(callbacks).b(ResourceProvider::class, qualifier, function)
    }
}
