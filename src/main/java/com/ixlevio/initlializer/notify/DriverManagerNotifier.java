/*
 * Carries only a message and no data object, using the one-argument BaseEvent constructor.
 */
package com.ixlevio.initlializer.notify;

import app.common.event.BaseEvent;

/** Posted by DriverDataRepository once the stored driver list has changed (or failed to). */
public class DriverManagerNotifier extends BaseEvent {
    public DriverManagerNotifier(String message) {
        super(message);
    }
}
