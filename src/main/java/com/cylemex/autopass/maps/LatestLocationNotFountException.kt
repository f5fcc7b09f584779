/*
 * Unchecked exception type with no message, cause or fields of its own.
 */
package com.cylemex.autopass.maps

class LatestLocationNotFountException : RuntimeException()
