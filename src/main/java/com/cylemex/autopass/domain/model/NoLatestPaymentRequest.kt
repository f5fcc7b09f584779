/*
 * Stateless singleton whose one instance carries no data, so only its identity matters.
 */
package com.cylemex.autopass.domain.model

object NoLatestPaymentRequest
