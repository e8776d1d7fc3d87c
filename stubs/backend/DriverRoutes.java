package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Drivers endpoints: list, by ids, one, create, update, and a vehicle's driver (assign, remove).
 * Drivers are kept in memory; the vehicles are the fleet of HomeRoutes (what the app's vehicle
 * list and VehicleCache hold). A vehicle has at most one driver and a driver at most one vehicle.
 * Bad input is answered with 400/404/409 and a message, as the real backend does.
 */
final class DriverRoutes {
    private final Map<Long, JsonObject> drivers = new TreeMap<>();
    private final StubBackend backend;
    private long nextDriverId = 1;

    static void register(StubBackend b) {
        new DriverRoutes(b).routes(b);
    }

    private DriverRoutes(StubBackend backend) {
        this.backend = backend;
        seed("10 Ravi", "9876543210", 101L);
        seed("9 Amit", "9876543211", null);
        seed("Suresh", "9876543212", 102L);
    }

    private boolean isVehicle(long id) {
        return HomeRoutes.of(backend) != null && HomeRoutes.of(backend).vehicle(id) != null;
    }

    private void seed(String name, String phone, Long vehicleId) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("phoneNumber", phone);
        body.addProperty("driverCountryCode", "IN");
        body.addProperty("licenseNumber", "DL-" + phone.substring(6));
        body.addProperty("vehicleId", vehicleId);
        JsonObject driver = new JsonObject();
        driver.addProperty("uniqueId", String.valueOf(nextDriverId));
        drivers.put(nextDriverId++, driver);
        apply(driver, body);
    }

    private void routes(StubBackend b) {
        b.route("GET", "drivers", r -> StubBackend.Reply.ok(new ArrayList<>(drivers.values())));
        b.route("POST", "drivers/by-ids", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement id : new com.google.gson.Gson().fromJson(r.body, JsonArray.class)) {
                JsonObject d = drivers.get(id.getAsLong());
                if (d != null) found.add(d);
            }
            return StubBackend.Reply.ok(found);
        });
        b.route("GET", "drivers/{id}", r -> {
            JsonObject d = drivers.get(Long.parseLong(r.param("id")));
            return d == null ? StubBackend.Reply.error(404, "Driver not found") : StubBackend.Reply.ok(d);
        });
        b.route("POST", "drivers", r -> save(null, r.json()));
        b.route("PUT", "drivers/{id}", r -> {
            long id = Long.parseLong(r.param("id"));
            return drivers.containsKey(id) ? save(id, r.json()) : StubBackend.Reply.error(404, "Driver not found");
        });
        b.route("PUT", "vehicles/{vehicleId}/driver", r -> {
            long vehicleId = Long.parseLong(r.param("vehicleId"));
            JsonObject driver = drivers.get(r.json().get("driverId").getAsLong());
            if (!isVehicle(vehicleId)) return StubBackend.Reply.error(404, "Vehicle not found");
            if (driver == null) return StubBackend.Reply.error(404, "Driver not found");
            assign(driver, vehicleId);
            return answer(driver, "Vehicle changed");
        });
        b.route("POST", "vehicles/{vehicleId}/driver/remove", r -> {
            long vehicleId = Long.parseLong(r.param("vehicleId"));
            JsonObject driver = drivers.get(r.json().get("driverId").getAsLong());
            if (!isVehicle(vehicleId)) return StubBackend.Reply.error(404, "Vehicle not found");
            if (driver == null) return StubBackend.Reply.error(404, "Driver not found");
            if (vehicleOf(driver) == null || vehicleOf(driver) != vehicleId) {
                return StubBackend.Reply.error(400, "Driver is not assigned to this vehicle");
            }
            driver.add("vehicleId", null);
            return answer(driver, "Driver removed from vehicle");
        });
    }

    private StubBackend.Reply save(Long id, JsonObject body) {
        String name = text(body, "name");
        String phone = text(body, "phoneNumber");
        String guarantorPhone = text(body, "guarantorPhoneNumber");
        if (name.trim().isEmpty()) return StubBackend.Reply.error(400, "Driver name is required");
        if (!phone.matches("\\d{6,15}")) return StubBackend.Reply.error(400, "Enter a valid driver phone number");
        if (!guarantorPhone.isEmpty() && !guarantorPhone.matches("\\d{6,15}")) {
            return StubBackend.Reply.error(400, "Enter a valid guarantor phone number");
        }
        for (Map.Entry<Long, JsonObject> e : drivers.entrySet()) {
            if (!e.getKey().equals(id) && phone.equals(text(e.getValue(), "phoneNumber"))) {
                return StubBackend.Reply.error(409, "A driver with this phone number already exists");
            }
        }
        Long vehicleId = body.has("vehicleId") && !body.get("vehicleId").isJsonNull() ? body.get("vehicleId").getAsLong() : null;
        if (vehicleId != null && !isVehicle(vehicleId)) return StubBackend.Reply.error(404, "Vehicle not found");
        JsonObject driver;
        if (id == null) {
            driver = new JsonObject();
            driver.addProperty("uniqueId", String.valueOf(nextDriverId));
            drivers.put(nextDriverId++, driver);
        } else {
            driver = drivers.get(id);
        }
        apply(driver, body);
        return answer(driver, id == null ? "Driver created" : "Driver updated");
    }

    private void apply(JsonObject driver, JsonObject body) {
        for (String key : new String[]{"name", "phoneNumber", "driverCountryCode", "licenseNumber",
                "guarantorName", "guarantorPhoneNumber", "guarantorCountryCode"}) {
            String value = text(body, key);
            driver.addProperty(key, value.isEmpty() ? null : value);
        }
        JsonElement vehicleId = body.get("vehicleId");
        if (vehicleId == null || vehicleId.isJsonNull()) {
            driver.add("vehicleId", null);
        } else {
            assign(driver, vehicleId.getAsLong());
        }
    }

    /** Puts the driver on the vehicle; the vehicle's former driver is left without one. */
    private void assign(JsonObject driver, long vehicleId) {
        for (JsonObject other : drivers.values()) {
            if (other != driver && Long.valueOf(vehicleId).equals(vehicleOf(other))) other.add("vehicleId", null);
        }
        driver.addProperty("vehicleId", vehicleId);
    }

    private static Long vehicleOf(JsonObject driver) {
        JsonElement v = driver.get("vehicleId");
        return v == null || v.isJsonNull() ? null : v.getAsLong();
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static StubBackend.Reply answer(JsonObject driver, String message) {
        JsonObject reply = new JsonObject();
        reply.add("uniqueId", driver.get("uniqueId"));
        reply.addProperty("message", message);
        return StubBackend.Reply.ok(reply);
    }
}
