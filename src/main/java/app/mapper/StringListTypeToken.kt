package app.mapper

import I6.a_2

/**
 * The subclass keeps List<String> as a supertype argument that reflection can read.
 */
class StringListTypeToken : a_2<List<String>>()
