/*
 * One element of the stoppage report list; every field is boxed, so any of them is null when the
 * reply omits it.
 */
package com.ixlevio.reports.stoppage;

/** One stoppage: start and end (epoch ms), duration in minutes, and where the vehicle stood. */
public class StoppageRequestResponse {
    public Long startTs;
    public Long endTs;
    public Double duration;
    public String address;
    public Double latitude;
    public Double longitude;
}
