/*
 * Carries the full List<Int> type to Gson despite generic erasure.
 */
package app.mapper

import com.google.gson.reflect.TypeToken
class IntegerListTypeToken : TypeToken<List<Int>>()
