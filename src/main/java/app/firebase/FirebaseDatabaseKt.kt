package app.firebase

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.Firebase
/**
 * Provides access to the default FirebaseDatabase instance.
 */
val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
