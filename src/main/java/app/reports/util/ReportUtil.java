package app.reports.util;

/** The default report range: the last 24 hours up to now. */
public class ReportUtil {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public long getEndTime() {
        return System.currentTimeMillis();
    }

    public long getStartTime() {
        return getEndTime() - DAY_MS;
    }
}
