/*
 * Adds no state to BaseEvent; it only gives data manager results their own type for subscribers.
 */
package com.ixlevio.initlializer.notify;

import app.common.event.BaseEvent;

/** Posted by a data manager when a fetch ends; data is the fetched value or the error message. */
public class DataManagerEvent extends BaseEvent {
    public DataManagerEvent(String message, Object data) {
        super(message, data);
    }
}
