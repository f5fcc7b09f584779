package app.mapper

import com.google.gson.reflect.TypeToken as a_2

/**
 * The subclass keeps List<String> as a supertype argument that reflection can read.
 */
class StringListTypeToken : a_2<List<String>>()
