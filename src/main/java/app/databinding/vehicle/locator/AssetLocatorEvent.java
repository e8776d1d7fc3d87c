/*
 * A BaseEvent whose message names the outcome and whose object holds that outcome's payload.
 */
package app.databinding.vehicle.locator;

import app.common.event.BaseEvent;

/** Place and route messages of the ETA screen, told apart by message. */
public class AssetLocatorEvent extends BaseEvent {
    public AssetLocatorEvent(String message, Object object) {
        super(message, object);
    }
}
