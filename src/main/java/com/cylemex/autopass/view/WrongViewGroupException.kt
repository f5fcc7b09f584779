/*
 * An IllegalArgumentException subtype carrying only a message, catchable on its own.
 */
package com.cylemex.autopass.view

class WrongViewGroupException(text: String) : IllegalArgumentException(text)
