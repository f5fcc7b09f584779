/*
 * Error callback that forwards each Throwable to Logger.error, shared through a single instance.
 */
package com.cylemex.autopass.notification

import logging.Logger

internal class ErrorLogger : (Throwable) -> Unit {

  override fun invoke(throwable: Throwable) {
    Logger.error(throwable)
  }

  companion object {
    val instance = ErrorLogger()
  }
}
