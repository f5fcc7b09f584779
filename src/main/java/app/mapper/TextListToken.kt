/*
 * Gson type token that keeps the String list type despite erasure.
 */
package app.mapper

import com.google.gson.reflect.TypeToken

class TextListToken : TypeToken<List<String>>()
