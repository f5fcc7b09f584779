/*
 * Error callback that discards every Throwable, shared through a single instance.
 */
package com.cylemex.autopass.notification

internal class EmptyErrorHandler : (Throwable) -> Unit {

  override fun invoke(throwable: Throwable) {
    /* ignore */
  }

  companion object {
    val instance = EmptyErrorHandler()
  }
}
