/*
 * Holds one driver's identity, phone, licence and guarantor details and vehicle link. Only
 * uniqueId and name have setters, so the rest stay as the object was created or deserialised; any
 * field may be null, vehicleId included, since it is a boxed Long.
 */
package com.ixlevio.drivers.model.base;

/** A driver as the backend returns it; uniqueId is the driver id as a string. */
public class DriverModel {
    private String uniqueId;
    private String name;
    private String phoneNumber;
    private String driverCountryCode;
    private String adharNumber;
    private String licenseNumber;
    private String guarantorName;
    private String guarantorPhoneNumber;
    private String guarantorCountryCode;
    private Long vehicleId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDriverCountryCode() {
        return driverCountryCode;
    }

    public String getAdharNumber() {
        return adharNumber;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getGuarantorName() {
        return guarantorName;
    }

    public String getGuarantorPhoneNumebr() {
        return guarantorPhoneNumber;
    }

    public String getGuarantorCountryCode() {
        return guarantorCountryCode;
    }

    public Long getVehicleId() {
        return vehicleId;
    }

    /** The name: what lists show and search by. */
    @Override
    public String toString() {
        return name;
    }
}
