/*
 * Declares one shared Throwable singleton that has no message or cause.
 */
package com.cylemex.autopass.domain.exception

object UnCheckLoginException : Throwable()
