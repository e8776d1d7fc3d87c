package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Vehicle screens: route and ETA from a vehicle's last location to a place, device details and
 * display number, icon kinds (one vehicle or all), sensor readings. The fleet's vehicles and their
 * last locations are HomeRoutes'; a fleet vehicle gets its record here when first asked for.
 */
public final class VehicleRoutes {

    /** A vehicle's device, display name, icon and sensors; times in seconds. */
    public static final class Vehicle {
        public String number;
        public String displayNumber;
        public int iconKind;
        public double odometerReading;
        public String deviceType;
        public String serialNumber;
        public long installedTs;
        public long subscriptionStartTs;
        public long subscriptionExpiryTs;
        public long sensorsUpdatedTs;
        final List<JsonObject> sensors = new ArrayList<>();
    }

    static final double AVERAGE_SPEED_KMPH = 40;
    private static final Map<StubBackend, VehicleRoutes> STATES = new WeakHashMap<>();
    private final Map<Long, Vehicle> vehicles = new LinkedHashMap<>();
    private StubBackend backend;
    /** The icon kind last applied to all vehicles; records made later start with it. */
    private int fleetIconKind;

    public static synchronized VehicleRoutes of(StubBackend backend) {
        return STATES.get(backend);
    }

    public Vehicle addVehicle(long id, String number) {
        Vehicle v = new Vehicle();
        v.number = number;
        v.displayNumber = number;
        v.iconKind = fleetIconKind;
        vehicles.put(id, v);
        return v;
    }

    public void addSensor(long vehicleId, String type, String value, String unit, String sensorName, String brandLogo) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("value", value);
        s.addProperty("unit", unit);
        s.addProperty("sensorName", sensorName);
        s.addProperty("brandLogo", brandLogo);
        find(vehicleId).sensors.add(s);
    }

    static void register(StubBackend b) {
        VehicleRoutes state = new VehicleRoutes();
        state.backend = b;
        synchronized (VehicleRoutes.class) {
            STATES.put(b, state);
        }
        b.route("GET", "vehicles/{id}/eta", r -> state.eta(r));
        b.route("GET", "vehicles/{id}/device-details", r -> state.withVehicle(r, v -> StubBackend.Reply.ok(deviceDetails(v))));
        b.route("POST", "vehicles/{id}/display-number", r -> state.withVehicle(r, v -> {
            String name = r.param("display_number");
            if (name == null || name.trim().isEmpty()) return StubBackend.Reply.error(400, "Display name can't be empty");
            v.displayNumber = name.trim();
            return StubBackend.Reply.ok(deviceDetails(v));
        }));
        b.route("GET", "vehicles/{id}/icon", r -> state.withVehicle(r, v -> StubBackend.Reply.ok(icon(v))));
        b.route("POST", "vehicles/{id}/icon", r -> state.withVehicle(r, v -> {
            v.iconKind = Integer.parseInt(r.param("icon_kind"));
            return StubBackend.Reply.ok(icon(v));
        }));
        b.route("POST", "vehicles/icon", r -> {
            int kind = Integer.parseInt(r.param("icon_kind"));
            state.fleetIconKind = kind;
            for (Vehicle v : state.vehicles.values()) v.iconKind = kind;
            JsonObject o = new JsonObject();
            o.addProperty("iconKind", kind);
            return StubBackend.Reply.ok(o);
        });
        b.route("GET", "vehicles/{id}/sensors", r -> state.withVehicle(r, v -> {
            JsonArray list = new JsonArray();
            v.sensors.forEach(list::add);
            JsonObject o = new JsonObject();
            o.add("sensors", list);
            return StubBackend.Reply.ok(o);
        }));
        b.route("GET", "vehicles/{id}/sensors/last-updated", r -> state.withVehicle(r, v -> {
            if (Boolean.parseBoolean(r.param("refresh"))) v.sensorsUpdatedTs = System.currentTimeMillis() / 1000;
            JsonObject o = new JsonObject();
            o.addProperty("lastUpdated", v.sensorsUpdatedTs);
            return StubBackend.Reply.ok(o);
        }));
    }

    private StubBackend.Reply withVehicle(StubBackend.Request r, java.util.function.Function<Vehicle, StubBackend.Reply> action) {
        Vehicle v = find(Long.parseLong(r.param("id")));
        return v == null ? StubBackend.Reply.error(404, "Vehicle not found") : action.apply(v);
    }

    private Vehicle find(long id) {
        HomeRoutes.Fleet fleet = HomeRoutes.of(backend).vehicle(id);
        return vehicles.containsKey(id) || fleet == null ? vehicles.get(id) : addVehicle(id, fleet.number);
    }

    /** A straight route cut into 1 km steps, its length and the time at the average speed. */
    private StubBackend.Reply eta(StubBackend.Request r) {
        return withVehicle(r, v -> {
            HomeRoutes.Fleet from = HomeRoutes.of(backend).vehicle(Long.parseLong(r.param("id")));
            if (from == null || from.latitude == null) return StubBackend.Reply.error(422, "Vehicle location not known");
            double lat = Double.parseDouble(r.param("lat")), lng = Double.parseDouble(r.param("lng"));
            double km = distanceKm(from.latitude, from.longitude, lat, lng);
            int steps = Math.max(1, (int) Math.ceil(km));
            List<double[]> points = new ArrayList<>();
            for (int i = 0; i <= steps; i++) {
                points.add(new double[]{from.latitude + (lat - from.latitude) * i / steps, from.longitude + (lng - from.longitude) * i / steps});
            }
            JsonObject distance = new JsonObject();
            distance.addProperty("value", Math.round(km * 10) / 10.0);
            distance.addProperty("unit", "km");
            JsonObject o = new JsonObject();
            o.addProperty("polylinePoints", encode(points));
            o.add("distance", distance);
            o.addProperty("eta", Math.round(km / AVERAGE_SPEED_KMPH * 3600));
            return StubBackend.Reply.ok(o);
        });
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The encoded polyline format: 1e-5 degree deltas as zig-zag 5-bit varints. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long prevLat = 0, prevLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long delta : new long[]{lat - prevLat, lng - prevLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
            }
            prevLat = lat;
            prevLng = lng;
        }
        return out.toString();
    }

    private static JsonObject deviceDetails(Vehicle v) {
        JsonObject o = new JsonObject();
        o.addProperty("displayNumber", v.displayNumber);
        o.addProperty("odometerReading", v.odometerReading);
        o.addProperty("number", v.number);
        o.addProperty("deviceType", v.deviceType);
        o.addProperty("serialNumber", v.serialNumber);
        o.addProperty("installatedTS", v.installedTs);
        o.addProperty("subscriptionStartingTs", v.subscriptionStartTs);
        o.addProperty("subscriptionExpiresTs", v.subscriptionExpiryTs);
        return o;
    }

    private static JsonObject icon(Vehicle v) {
        JsonObject o = new JsonObject();
        o.addProperty("iconKind", v.iconKind);
        o.addProperty("displayNumber", v.displayNumber);
        return o;
    }
}
