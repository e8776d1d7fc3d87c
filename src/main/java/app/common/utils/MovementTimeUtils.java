/*
 * Two helpers for sensor values: a test that a movement value parses as a positive number, and a
 * formatter for numbers.
 */
package app.common.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Sensor values as text. */
public final class MovementTimeUtils {
    private MovementTimeUtils() {
    }

    /** Whether a movement time is a timestamp (a positive number) rather than a status text. */
    public static boolean isValid(String movementSince) {
        try {
            // Null, non-numeric text, zero and negatives all give false; "1690000000" gives true.
            return movementSince != null && Double.parseDouble(movementSince) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** At most two decimals, no trailing zeros: 40.0 gives "40", 12.345 gives "12.35". */
    public static String formatValue(double value) {
        // US symbols keep the decimal separator a dot whatever the device locale.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
