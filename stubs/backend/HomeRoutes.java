package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Home screen: the fleet's vehicle list in pages (movement status worked out from speed and the
 * last report, expiry from the subscription end), renewal requests, the fleet summary for the
 * dashboard, and the app data (features, tab badges, permissions, cards, in-app notification).
 */
public final class HomeRoutes {

    /** A fleet vehicle; times in epoch seconds unless named Ms. */
    public static final class Fleet {
        public final long id;
        public String number;
        public boolean gps = true;
        public long expirySec;
        public double speedKmph;
        public boolean lowNetwork;
        public Double latitude;
        public Double longitude;
        public String address;
        public long lastReportMs;
        public long movementChangedSec;
        public Integer renewalStatus = 1;
        public Integer state;

        Fleet(long id, String number) {
            this.id = id;
            this.number = number;
        }
    }

    static final int PAGE_SIZE = 20;
    static final long EXPIRING_WITHIN_SEC = 30L * 24 * 3600;
    static final long NO_DATA_AFTER_MS = 24L * 3600 * 1000;
    private static final Map<StubBackend, HomeRoutes> STATES = new WeakHashMap<>();

    private final Map<Long, Fleet> fleet = new LinkedHashMap<>();
    public final Map<Integer, String> states = new LinkedHashMap<>();
    public final Map<String, Boolean> features = new LinkedHashMap<>();
    public final Map<String, Integer> tabBadges = new LinkedHashMap<>();
    public Boolean taltazoWrite;
    public boolean driverWrite = true;
    public final List<JsonObject> cards = new ArrayList<>();
    public JsonObject inAppNotif;
    public final Map<String, JsonObject> taltazoRequests = new LinkedHashMap<>();

    public static synchronized HomeRoutes of(StubBackend backend) {
        return STATES.get(backend);
    }

    /** A vehicle with GPS, a subscription running a year, standing still since now. */
    public Fleet addVehicle(long id, String number) {
        Fleet v = new Fleet(id, number);
        long now = System.currentTimeMillis();
        v.expirySec = now / 1000 + 365L * 24 * 3600;
        v.lastReportMs = now;
        v.movementChangedSec = now / 1000;
        fleet.put(id, v);
        return v;
    }

    public Fleet vehicle(long id) {
        return fleet.get(id);
    }

    public void addCard(int type, String number, double balance) {
        JsonObject card = new JsonObject();
        card.addProperty("type", type);
        card.addProperty("number", number);
        card.addProperty("balance", balance);
        cards.add(card);
    }

    static void register(StubBackend b) {
        HomeRoutes state = new HomeRoutes();
        synchronized (HomeRoutes.class) {
            STATES.put(b, state);
        }
        b.route("GET", "vehicles", r -> state.page(r.param("page") == null ? 0 : Integer.parseInt(r.param("page"))));
        b.route("POST", "vehicles/{id}/renewal", r -> state.renew(Long.parseLong(r.param("id"))));
        b.route("GET", "app-data", r -> StubBackend.Reply.ok(state.appData()));
        b.route("GET", "taltazo/requests/{id}", r -> {
            JsonObject request = state.taltazoRequests.get(r.param("id"));
            return request == null ? StubBackend.Reply.error(404, "No such request") : StubBackend.Reply.ok(request);
        });
    }

    private StubBackend.Reply page(int page) {
        List<Fleet> all = new ArrayList<>(fleet.values());
        int from = Math.min(page * PAGE_SIZE, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        JsonArray vehicles = new JsonArray();
        long now = System.currentTimeMillis();
        for (Fleet v : all.subList(from, to)) vehicles.add(json(v, now));
        JsonArray stateList = new JsonArray();
        states.forEach((id, name) -> {
            JsonObject s = new JsonObject();
            s.addProperty("id", id);
            s.addProperty("name", name);
            stateList.add(s);
        });
        JsonObject reply = new JsonObject();
        reply.add("vehicles", vehicles);
        reply.add("states", stateList);
        reply.addProperty("has_more", to < all.size());
        return StubBackend.Reply.ok(reply);
    }

    static boolean expired(Fleet v, long nowMs) {
        return v.expirySec * 1000 <= nowMs;
    }

    static boolean expiring(Fleet v, long nowMs) {
        return !expired(v, nowMs) && v.expirySec * 1000 - nowMs <= EXPIRING_WITHIN_SEC * 1000;
    }

    /** 6 no data (no report for a day), 5 low network, 3 running (over 5 km/h), 2 intermediate (moving slower), 1 stopped. */
    static int movementStatus(Fleet v, long nowMs) {
        if (nowMs - v.lastReportMs > NO_DATA_AFTER_MS) return 6;
        if (v.lowNetwork) return 5;
        if (v.speedKmph > 5) return 3;
        if (v.speedKmph > 0) return 2;
        return 1;
    }

    private static JsonObject json(Fleet v, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("uniqueId", v.id);
        o.addProperty("vehicleNumber", v.number);
        o.addProperty("isGpsInstalled", v.gps);
        o.addProperty("isExpired", expired(v, now));
        o.addProperty("isExpiring", expiring(v, now));
        o.addProperty("expiryDate", v.expirySec);
        if (expired(v, now) || expiring(v, now)) o.addProperty("renewal_status", v.renewalStatus);
        if (v.state != null) o.addProperty("state", v.state);
        if (v.gps) {
            o.addProperty("movementStatus", movementStatus(v, now));
            o.addProperty("movementSince", v.movementChangedSec > 0 ? String.valueOf(v.movementChangedSec) : "Waiting for first report");
            JsonObject speed = new JsonObject();
            speed.addProperty("value", v.speedKmph);
            speed.addProperty("unit", "km/h");
            o.add("speed", speed);
            o.addProperty("statusLastUpdated", v.lastReportMs);
            if (v.latitude != null) {
                JsonObject location = new JsonObject();
                location.addProperty("latitude", v.latitude);
                location.addProperty("longitude", v.longitude);
                location.addProperty("address", v.address);
                o.add("location", location);
            }
        }
        return o;
    }

    private StubBackend.Reply renew(long id) {
        Fleet v = fleet.get(id);
        if (v == null) return StubBackend.Reply.error(404, "No such vehicle");
        long now = System.currentTimeMillis();
        if (!expired(v, now) && !expiring(v, now)) return StubBackend.Reply.error(400, "The subscription is not due for renewal");
        if (Integer.valueOf(0).equals(v.renewalStatus)) return StubBackend.Reply.error(409, "Renewal already requested");
        v.renewalStatus = 0;
        JsonObject reply = new JsonObject();
        reply.addProperty("renewal_status", 0);
        return StubBackend.Reply.ok(reply);
    }

    /** Counts of the fleet's vehicles: total, running, stopped (including idle) and expired. */
    public JsonObject summary() {
        long now = System.currentTimeMillis();
        int running = 0, stopped = 0, expired = 0;
        for (Fleet v : fleet.values()) {
            if (expired(v, now)) {
                expired++;
            } else if (v.gps) {
                int status = movementStatus(v, now);
                if (status == 3) running++;
                else if (status == 1 || status == 2) stopped++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", fleet.size());
        o.addProperty("running", running);
        o.addProperty("stopped", stopped);
        o.addProperty("expired", expired);
        return o;
    }

    private JsonObject appData() {
        JsonObject o = new JsonObject();
        o.add("features", StubBackend.tree(features));
        o.add("tab_badges", StubBackend.tree(tabBadges));
        JsonObject permissions = new JsonObject();
        if (taltazoWrite != null) permissions.addProperty("taltazoWrite", taltazoWrite);
        permissions.addProperty("driverWrite", driverWrite);
        o.add("permissions", permissions);
        JsonArray cardList = new JsonArray();
        cards.forEach(cardList::add);
        o.add("cards", cardList);
        if (inAppNotif != null) o.add("in_app_notif", inAppNotif);
        return o;
    }
}
