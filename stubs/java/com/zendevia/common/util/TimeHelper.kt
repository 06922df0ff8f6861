// Stand-in for the outside SDK's com.zendevia.common.util.TimeHelper: reads the SDK's UTC date
// strings.
package com.zendevia.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimeHelper {
    /** A date such as 2026-12-24T18:30:00Z, or null when there is none or it can't be read. */
    fun parseUTCDate(date: String?): Date? {
        if (date.isNullOrBlank()) return null
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return try {
            format.parse(date)
        } catch (e: ParseException) {
            null
        }
    }
}
