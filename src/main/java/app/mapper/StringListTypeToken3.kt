package app.mapper

import com.google.gson.reflect.TypeToken as a_2

/**
 * Subclassing keeps List<String> readable by reflection despite type erasure.
 */
class StringListTypeToken3 : a_2<List<String>>()
