/*
 * Gson type token that keeps the Int list type despite erasure.
 */
package app.mapper

import com.google.gson.reflect.TypeToken

class IntegerListToken : TypeToken<List<Int>>()
