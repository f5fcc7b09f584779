package app.util.view

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.TextView

// Drops every TextWatcher registered on this field through TextView's private listener list.
@SuppressLint("DiscouragedPrivateApi")
fun EditText.clearTextListeners() {
  // Any failure is printed and swallowed, leaving the existing listeners registered.
  try {
    val listenersField = TextView::class.java.getDeclaredField("mListeners")
    listenersField.isAccessible = true
    val listenerArr = listenersField.get(this)
    // A null or non-ArrayList value is left untouched.
    if (listenerArr is ArrayList<*>) {
      listenerArr.clear()
    }
  } catch (e: Exception) {
    e.printStackTrace()
  }
}
