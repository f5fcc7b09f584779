/*
 * Converts timestamp strings with numeric zone offsets, such as +0800, to and from Date.
 */
@file:JvmName("ParkingInfoKt")

package com.cylemex.autopass.domain.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.toDate(): Date =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(this)

/**
 * Formats in the device locale, unlike toDate's fixed US locale.
 */
fun Date.toDateString(pattern: String = "yyyy-MM-dd'T'HH:mm:ssZ"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)
