/*
 * Resolves a Coordinator from Koin on every invoke, through the given ComponentCallbacks with an
 * optional qualifier and parameters. As a zero-argument function it can be passed straight to
 * lazy, which calls it only once.
 */
package com.cylemex.autopass.notification

import android.content.ComponentCallbacks
import tracking.Coordinator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsServiceProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier? = null,
  private val parameters: ParametersDefinition? = null
) : () -> Coordinator {
  override fun invoke(): Coordinator {
    /**
     * Action to get service instance (from Koin)
     */
    return callbacks.getKoin().get(qualifier, parameters)
  }
}
