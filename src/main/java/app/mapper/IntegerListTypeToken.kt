package app.mapper

import com.google.gson.reflect.TypeToken as a_2

/**
 * Subclassing keeps List<Int> readable by reflection despite type erasure.
 */
class IntegerListTypeToken : a_2<List<Int>>()
