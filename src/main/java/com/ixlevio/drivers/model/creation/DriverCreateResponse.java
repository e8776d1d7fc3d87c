/*
 * Public fields, both null until filled from the backend's reply.
 */
package com.ixlevio.drivers.model.creation;

/** The backend's answer to a driver change: the driver's id and a message. */
public class DriverCreateResponse {
    public String uniqueId;
    public String message;
}
