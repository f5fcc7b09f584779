package app.permission

import android.widget.EditText

/**
 * 讀取 EditText 內容字串的便利擴展。
 * <p>
 * 無內容時回傳空字串。
 */
val EditText.textOrEmpty: String
    get() = text?.toString().orEmpty()
