/*
 * Each call builds a new English SimpleDateFormat, so no formatter instance is shared and month
 * and AM/PM names ignore the device language; the short names return the same formats.
 */
package app.common.time.format;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The date and time formats of report rows. */
public final class DateFormats {
    private DateFormats() {
    }

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    }

    public static SimpleDateFormat getTimeFormat() {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    }

    public static SimpleDateFormat dateFormat() {
        return getDateFormat();
    }

    public static SimpleDateFormat timeFormat() {
        return getTimeFormat();
    }
}
