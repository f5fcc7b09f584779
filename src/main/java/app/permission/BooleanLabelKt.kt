package app.permission

/**
 * 將布林值轉為 yes/no 文字表示。
 */
fun Boolean.yesNo(): String = if (this) "yes" else "no"

fun toLabel(flag: Boolean): String = flag.yesNo()
