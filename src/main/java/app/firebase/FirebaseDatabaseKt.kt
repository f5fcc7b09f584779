package app.firebase

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.Firebase as a_2

/**
 * Provides access to the default FirebaseDatabase instance.
 */
val a_2.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
