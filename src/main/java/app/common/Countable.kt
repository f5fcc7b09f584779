/*
 * Declares a single read-only integer count for implementing types to expose.
 */
package app.common

interface Countable {
  val count: Int
}
