/*
 * Immutable: the driver id is a primitive long fixed at construction, so it can never be null.
 */
package com.ixlevio.drivers.model.creation;

/** Names the driver to put on, or take off, a vehicle. */
public class ChangeDriverRequest {
    private final long driverId;

    public ChangeDriverRequest(long driverId) {
        this.driverId = driverId;
    }

    public long getDriverId() {
        return driverId;
    }
}
