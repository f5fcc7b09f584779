/*
 * Supplies Gson with the erased List<String> type through a TypeToken subclass.
 */
package app.mapper

import com.google.gson.reflect.TypeToken
class StringListTypeToken : TypeToken<List<String>>()
