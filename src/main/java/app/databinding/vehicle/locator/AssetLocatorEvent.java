package app.databinding.vehicle.locator;

/** Place and route messages of the ETA screen, told apart by message. */
public class AssetLocatorEvent {
    private final String message;
    private final Object object;

    public AssetLocatorEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
