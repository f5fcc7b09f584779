package util

import com.google.gson.Gson

/** The value as Gson writes it (field names from @SerializedName). */
fun Any.toJson(): String = Gson().toJson(this)
