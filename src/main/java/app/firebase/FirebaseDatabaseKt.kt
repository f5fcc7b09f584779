package app.firebase

import app.firebase.FirebaseDatabase
import g6.a_2

/**
 * Provides access to the default FirebaseDatabase instance.
 */
val a_2.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
