/*
 * Computes the report window fresh on each call. hours is static, so changing it moves every
 * caller's start; with 24, the start is now minus 86,400,000 ms.
 */
package app.reports.util;

import android.text.format.DateUtils;

/** The report range: the last {@link #hours} hours up to now (the range the reports tab shows). */
public class ReportUtil {
    public static int hours = 24;

    public long getEndTime() {
        return System.currentTimeMillis();
    }

    public long getStartTime() {
        return getEndTime() - hours * DateUtils.HOUR_IN_MILLIS;
    }
}
