/*
 * Both methods do nothing by default, so implementers override only the notice they need.
 */
package app.common.callback;

/** Told when a piece of background work (such as the dashboard load) has finished. */
public interface DashboardCallback {
    default void onComplete() {
    }

    /** Told when the data of a background task is ready (AssetReportHolder's chart). */
    default void onDataResult() {
    }
}
