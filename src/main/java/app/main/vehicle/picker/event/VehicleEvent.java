/*
 * Carries the picker's result on the EventBus through BaseEvent, with the vehicle id as its data.
 */
package app.main.vehicle.picker.event;

import app.common.event.BaseEvent;

/** Posted by the vehicle picker; data is the picked vehicle id (-1 for none). */
public class VehicleEvent extends BaseEvent {
    public VehicleEvent(String message, Object data) {
        super(message, data);
    }
}
