/*
 * A memberless singleton, so every reference is the same single instance.
 */
package com.cylemex.autopass.domain.model.event

object PaymentServiceSetupAction
