/*
 * Declares an empty singleton object in the carparking package, with no members.
 */
package app.carparking

object ConstantsHolder
