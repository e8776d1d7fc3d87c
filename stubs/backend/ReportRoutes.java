package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports, passbook and fuel article endpoints. Asset reports and stoppages are computed from the
 * stored GPS points of a vehicle in the asked range; passbook reports are built from the stored
 * wallet transactions that match the filters, kept under a token, served as a file and e-mailed
 * (each e-mail is recorded).
 */
final class ReportRoutes {
    private static final long MINUTE = 60_000L;

    private static final class Point {
        long ts;
        double lat, lng, speed;
        String address;
        Double fuel, temperature;
    }

    private final Map<Long, List<Point>> points = new HashMap<>();
    private final List<String[]> transactions = new ArrayList<>();
    private final Map<String, String> reports = new LinkedHashMap<>();
    /** E-mails sent, as "address token". */
    final List<String> sentEmails = new ArrayList<>();
    private final JsonArray articles = new JsonArray();

    static void register(StubBackend b) {
        new ReportRoutes().routes(b);
    }

    private ReportRoutes() {
        long now = System.currentTimeMillis();
        seed(101, now, true, false);
        seed(102, now, false, true);
        seed(103, now, false, false);
        String[][] txns = {{"credit", "topup", "5000", ""}, {"debit", "fuel", "2200", "MH12AB1234"},
                {"debit", "toll", "180", "MH12AB1234"}, {"debit", "fuel", "1900", "KA01CD5678"}, {"credit", "topup", "3000", ""}};
        for (int i = 0; i < txns.length; i++) {
            transactions.add(new String[]{txns[i][0], txns[i][1], txns[i][2], txns[i][3], String.valueOf(now - (txns.length - i) * 86_400_000L)});
        }
        article("Diesel prices revised today", "https://news.example/diesel-prices");
        article("Five ways to save fuel on highways", "https://news.example/save-fuel");
        article("Cleaning fuel filters", "https://news.example/fuel-filters");
    }

    /** 36 points, one each 10 minutes up to now; the vehicle stands still twice. */
    private void seed(long vehicleId, long now, boolean fuelSensor, boolean temperatureSensor) {
        List<Point> list = new ArrayList<>();
        double fuel = 80;
        for (int k = 0; k < 36; k++) {
            Point p = new Point();
            p.ts = now - (35 - k) * 10 * MINUTE;
            boolean stopped = (k >= 5 && k <= 10) || (k >= 20 && k <= 26);
            p.speed = stopped ? 0 : 40;
            p.lat = 18.50 + vehicleId / 1000.0 + (stopped ? (k < 20 ? 5 : 20) : k) * 0.001;
            p.lng = 73.80 + (stopped ? (k < 20 ? 5 : 20) : k) * 0.001;
            p.address = k % 7 == 6 ? null : "Road " + k + ", Pune";
            if (!stopped) fuel -= 1.5;
            if (fuelSensor) p.fuel = fuel;
            if (temperatureSensor) p.temperature = 4.0 + (k % 5) * 0.5;
            list.add(p);
        }
        points.put(vehicleId, list);
    }

    private void article(String title, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("title", title);
        a.addProperty("url", url);
        articles.add(a);
    }

    private List<Point> inRange(StubBackend.Request r) {
        List<Point> all = points.get(Long.parseLong(r.param("vehicleId")));
        if (all == null) return null;
        long start = Long.parseLong(r.param("start_ts")), end = Long.parseLong(r.param("end_ts"));
        List<Point> found = new ArrayList<>();
        for (Point p : all) if (p.ts >= start && p.ts <= end) found.add(p);
        return found;
    }

    private void routes(StubBackend b) {
        b.route("GET", "reports/asset/{vehicleId}", r -> {
            List<Point> found = inRange(r);
            if (found == null) return StubBackend.Reply.error(404, "Vehicle not found");
            int chartType = Integer.parseInt(r.param("chart_type"));
            if (chartType != 0 && chartType != 2) return StubBackend.Reply.error(400, "Unknown chart type");
            JsonArray rows = new JsonArray();
            for (Point p : found) {
                Double value = chartType == 0 ? p.fuel : p.temperature;
                if (value == null) continue;
                JsonObject location = new JsonObject();
                location.addProperty("address", p.address);
                location.addProperty("receivedTs", p.ts);
                JsonObject row = new JsonObject();
                row.add("location", location);
                row.addProperty(chartType == 0 ? "fuelLevel" : "temperature", value);
                rows.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("assetInputResponseDataList", rows);
            return StubBackend.Reply.ok(body);
        });
        b.route("GET", "reports/stoppage/{vehicleId}", r -> {
            List<Point> found = inRange(r);
            if (found == null) return StubBackend.Reply.error(404, "Vehicle not found");
            JsonArray stops = new JsonArray();
            Point first = null, last = null;
            for (Point p : found) {
                if (p.speed == 0) {
                    if (first == null) first = p;
                    last = p;
                } else if (first != null) {
                    stops.add(stoppage(first, last));
                    first = null;
                }
            }
            if (first != null) stops.add(stoppage(first, last));
            return StubBackend.Reply.ok(stops);
        });
        b.route("POST", "passbook/report", r -> {
            String periodic = r.params.remove("periodic_report_type");
            if (periodic != null && !Arrays.asList("daily", "weekly", "monthly").contains(periodic)) {
                return StubBackend.Reply.error(400, "Unknown periodic report type " + periodic);
            }
            StringBuilder file = new StringBuilder("type,mode,amount,vehicle,time\n");
            int rows = 0;
            for (String[] t : transactions) {
                if (matches(r.params.get("type"), t[0]) && matches(r.params.get("mode"), t[1])
                        && matches(r.params.get("vehicles"), t[3])) {
                    file.append(String.join(",", t)).append('\n');
                    rows++;
                }
            }
            JsonObject body = new JsonObject();
            if (rows == 0) {
                body.addProperty("scheduled", false);
                body.addProperty("errors", "No transactions match the selected filters");
            } else {
                String token = "pb-" + (reports.size() + 1);
                reports.put(token, file.toString());
                body.addProperty("scheduled", true);
                body.addProperty("token", token);
            }
            return StubBackend.Reply.ok(body);
        });
        b.route("GET", "passbook/report/{token}/url", r -> {
            JsonObject body = new JsonObject();
            boolean known = reports.containsKey(r.param("token"));
            body.addProperty("performed", known);
            if (known) {
                body.addProperty("url", "http://" + r.headers.get("Host").get(0) + "/passbook/files/" + r.param("token") + ".pdf");
            }
            return StubBackend.Reply.ok(body);
        });
        b.route("GET", "passbook/files/{file}", r -> {
            String report = reports.get(r.param("file").replaceAll("\\.pdf$", ""));
            return report == null ? StubBackend.Reply.error(404, "File not found")
                    : new StubBackend.Reply(200, report.getBytes(StandardCharsets.UTF_8));
        });
        b.route("POST", "passbook/report/{token}/email", r -> {
            String email = r.param("email");
            if (!reports.containsKey(r.param("token"))) return StubBackend.Reply.error(404, "Report not found");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return StubBackend.Reply.error(400, "Invalid e-mail address");
            sentEmails.add(email + " " + r.param("token"));
            JsonObject body = new JsonObject();
            body.addProperty("sent", true);
            body.addProperty("email", email);
            return StubBackend.Reply.ok(body);
        });
        b.route("GET", "fuel/articles", r -> StubBackend.Reply.ok(articles));
    }

    private static boolean matches(String filter, String value) {
        return filter == null || Arrays.asList(filter.split(",")).contains(value);
    }

    private static JsonObject stoppage(Point first, Point last) {
        JsonObject s = new JsonObject();
        s.addProperty("startTs", first.ts);
        s.addProperty("endTs", last.ts);
        s.addProperty("duration", (last.ts - first.ts) / (double) MINUTE);
        s.addProperty("address", first.address);
        s.addProperty("latitude", first.lat);
        s.addProperty("longitude", first.lng);
        return s;
    }
}
