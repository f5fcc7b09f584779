package app.mapper

import I6.a_2

/**
 * Subclassing keeps List<Int> readable by reflection despite type erasure.
 */
class IntegerListTypeToken : a_2<List<Int>>()
