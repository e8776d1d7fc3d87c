/*
 * BaseEvent subtype for driver write results, so EventBus subscribers can receive these events
 * separately from others.
 */
package app.driver.event;

import app.common.event.BaseEvent;

public class DriverResultEvent extends BaseEvent {
    public DriverResultEvent(String message) {
        super(message);
    }

    public DriverResultEvent(String message, Object data) {
        super(message, data);
    }
}
