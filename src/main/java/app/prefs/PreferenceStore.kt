/*
 * PreferenceProperty is a delegate: each read or write of the delegated property goes to
 * SharedPreferences. The stored type is chosen from the runtime type of the default on reads and
 * of the value on writes. Any other type, including null, ends in error(). PreferenceFactory only
 * builds the delegate.
 */
package app.prefs

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value kept under [key] in the SharedPreferences file "autopass"; reads give [defaultValue] until
 * the key is written. String, Long, Int and Boolean values are supported.
 */
class PreferenceProperty<T>(
    private val key: String,
    private val defaultValue: T,
    private val context: Context
) : ReadWriteProperty<Any?, T> {
    /**
     * Looked up on every access rather than held.
     */
    private val prefs get() = context.getSharedPreferences("autopass", Context.MODE_PRIVATE)

    /**
     * The getter is chosen by the default's type, not by T. A default of 0L reads with getLong,
     * and a null default throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (defaultValue) {
        is String -> prefs.getString(key, defaultValue)
        is Long -> prefs.getLong(key, defaultValue)
        is Int -> prefs.getInt(key, defaultValue)
        is Boolean -> prefs.getBoolean(key, defaultValue)
        else -> error("unsupported preference type of $key")
    } as T

    /**
     * A null or unsupported value throws before anything is put into the editor.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> error("unsupported preference type of $key")
        }
        // apply writes to disk in the background, but a following getValue already sees the new
        // value.
        editor.apply()
    }
}

object PreferenceStore {
    object PreferenceFactory {
        fun <T> create(key: String, defaultValue: T, context: Context): PreferenceProperty<T> =
            PreferenceProperty(key, defaultValue, context)
    }
}
