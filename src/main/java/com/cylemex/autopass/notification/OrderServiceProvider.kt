/*
 * Resolves an InvoiceUseCase from Koin on every invoke, through the given ComponentCallbacks with
 * an optional qualifier and parameters. As a zero-argument function it can be handed straight to
 * lazy, which calls it only once.
 */
package com.cylemex.autopass.notification

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.payment.InvoiceUseCase

class OrderServiceProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier? = null,
  private val parameters: ParametersDefinition? = null
) : Function0<InvoiceUseCase> {
  override fun invoke(): InvoiceUseCase {
    /**
     * Action to get service instance (from Koin)
     */
    return callbacks.getKoin().get(qualifier, parameters)
  }
}
