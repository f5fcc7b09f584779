// Stand-in for com.google.firebase:firebase-database (not served on Maven Central): an in-memory
// database tree with the members the app calls. Values are plain JSON-like data (maps, lists,
// strings, numbers, booleans); reads convert them to the requested type.
package com.google.firebase.database

import com.google.gson.Gson
import java.lang.reflect.ParameterizedType

class FirebaseDatabase private constructor() {
    internal val root = mutableMapOf<String, Any?>()

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference =
        DatabaseReference(this, path.split('/').filter { it.isNotEmpty() })

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: List<String>) {
    val key: String?
        get() = path.lastOrNull()

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(db, path + pathString.split('/').filter { it.isNotEmpty() })

    /** Stores the value at this path, creating the parent nodes; null removes the node. */
    fun setValue(value: Any?) {
        synchronized(db) {
            var node = db.root
            for (key in path.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                node = node.getOrPut(key) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
            }
            if (path.isEmpty()) {
                db.root.clear()
                @Suppress("UNCHECKED_CAST")
                (value as? Map<String, Any?>)?.let { db.root.putAll(it) }
            } else if (value == null) node.remove(path.last()) else node[path.last()] = value
        }
    }

    /** Reads the current value at this path once and hands it to the listener. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        val value = synchronized(db) {
            path.fold(db.root as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }
        }
        listener.onDataChange(DataSnapshot(key, value))
    }
}

class DataSnapshot internal constructor(val key: String?, private val value: Any?) {
    fun exists(): Boolean = value != null

    fun getValue(): Any? = value

    /** Converts the stored value to the type argument of the indicator; a missing node gives null. */
    fun <T> getValue(t: GenericTypeIndicator<T>): T? {
        if (value == null) return null
        val type = (t.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return gson.fromJson(gson.toJsonTree(value), type)
    }

    private companion object {
        val gson = Gson()
    }
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

class DatabaseError(val code: Int, val message: String) {
    override fun toString(): String = "DatabaseError: $message"
}

abstract class GenericTypeIndicator<T>
