/*
 * Shared English-locale formatters: day, short month and year, with the second adding a 12-hour
 * time and AM/PM.
 */
package app.main.common.date.format

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatterConstants {
    val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
    val dateTimeFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
}
