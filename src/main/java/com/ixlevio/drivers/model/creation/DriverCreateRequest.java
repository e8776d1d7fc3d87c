/*
 * A write-only request body: it has setters and no getters, so its values are read only through
 * reflection, as a JSON serialiser does. Fields never set stay null, and vehicleId is a boxed Long
 * so it too can be left unset. Unlike DriverModel it carries no id and no adhar number.
 */
package com.ixlevio.drivers.model.creation;

/** Body of a create or update driver request. */
public class DriverCreateRequest {
    private String name;
    private String phoneNumber;
    private String driverCountryCode;
    private String guarantorName;
    private String guarantorPhoneNumber;
    private String guarantorCountryCode;
    private String licenseNumber;
    private Long vehicleId;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setDriverCountryCode(String driverCountryCode) {
        this.driverCountryCode = driverCountryCode;
    }

    public void setGuarantorName(String guarantorName) {
        this.guarantorName = guarantorName;
    }

    public void setGuarantorPhoneNumber(String guarantorPhoneNumber) {
        this.guarantorPhoneNumber = guarantorPhoneNumber;
    }

    public void setGuarantorCountryCode(String guarantorCountryCode) {
        this.guarantorCountryCode = guarantorCountryCode;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }
}
