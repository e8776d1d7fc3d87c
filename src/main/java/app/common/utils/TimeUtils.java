/*
 * Turns times and durations into display strings from the app's resources. Durations are cut down
 * to whole minutes, while ETAs are rounded to the nearest minute. Movement times print in the
 * device's time zone, and last-checked ages are measured against a now that the caller passes.
 */
package app.common.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.THANGJING1.R;

/** Durations and times as text. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** A duration in seconds as hours and minutes, or minutes under an hour; null gives no_data_text. */
    public static String formatDuration(Integer seconds, Context context) {
        if (seconds == null) return context.getString(R.string.no_data_text);
        // Integer division drops the remainder: 119 seconds is 1 minute, and 3725 seconds is 62
        // minutes, shown as 1 hour and 2 minutes.
        int minutes = seconds / 60;
        return minutes >= 60
                ? context.getString(R.string.duration_hrs_mins, minutes / 60, minutes % 60)
                : context.getString(R.string.duration_mins, minutes);
    }

    /** The time of day of an epoch-seconds timestamp, with its date when it is not today. */
    public static String getVehicleMovementSince(double epochSeconds, Context context) {
        java.util.Calendar then = java.util.Calendar.getInstance();
        // Seconds become milliseconds, truncated to a long.
        then.setTimeInMillis((long) (epochSeconds * DateUtils.SECOND_IN_MILLIS));
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The same year and day of year in the default time zone counts as today.
        boolean today = then.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR)
                && then.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR);
        return new java.text.SimpleDateFormat(today ? "hh:mm a" : "dd MMM, hh:mm a", java.util.Locale.ENGLISH).format(then.getTime());
    }

    /** How long before now (both in milliseconds) the time was, as "just now", minutes, hours or days ago. */
    public static String getLastChecked(long time, long now, android.content.res.Resources resources) {
        // A time in the future counts as zero minutes and shows time_just_now; 90 minutes ago
        // gives 1 hour, and 1500 minutes gives 1 day.
        long minutes = Math.max(0, now - time) / DateUtils.MINUTE_IN_MILLIS;
        if (minutes < 1) return resources.getString(R.string.time_just_now);
        if (minutes < 60) return resources.getString(R.string.time_minutes_ago, minutes);
        if (minutes < 24 * 60) return resources.getString(R.string.time_hours_ago, minutes / 60);
        return resources.getString(R.string.time_days_ago, minutes / (24 * 60));
    }

    /** A travel time in seconds as hours and minutes, or minutes under an hour. */
    public static String formatEta(Long seconds, Context context) {
        // Rounds half up: 89 seconds is 1 minute, 90 is 2, and 3630 is 61, shown as 1 hour 1
        // minute.
        long minutes = Math.round(seconds / 60.0);
        return minutes >= 60
                ? context.getString(R.string.eta_hours_minutes, minutes / 60, minutes % 60)
                : context.getString(R.string.eta_minutes, minutes);
    }
}
