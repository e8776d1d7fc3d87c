/*
 * An immutable message-and-payload pair that ReportHttpRequest posts on the EventBus; subscribers
 * compare getMessage() to tell success from failure.
 */
package app.reports;

/** A report result on the EventBus: subscribers match on the message; the object is its payload. */
public class ReportEvent {
    private final String message;
    private final Object object;

    public ReportEvent(String message, Object object) {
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
