package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.parseIsoDate(): Date {
    // Z expects numeric offsets like +0300; mismatched input throws ParseException.
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",Locale.US).parse(this)
}

/**
 * A new formatter per call, since SimpleDateFormat keeps mutable parse state.
 */
fun Date.formatDate(pattern: String = "yyyy.MM.dd"): String {
    return SimpleDateFormat(pattern,Locale.getDefault()).format(this)
}

fun Date.formatDateTime(): String {
    return formatDate("yyyy.MM.dd HH:mm")
}
fun Date.formatIsoDate():String{
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",Locale.US).format(this)
}

/** The same formats for callers that name the formatter: format for display, formatRequest and parse for the API's ISO dates. */
object DateFormatter {
    fun format(date: Date): String = date.formatDateTime()

    fun formatRequest(date: Date): String = date.formatIsoDate()

    fun formatDate(date: Date): String = date.formatDate()

    fun parse(text: String): Date = text.parseIsoDate()
}
