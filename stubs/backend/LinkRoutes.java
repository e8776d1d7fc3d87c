package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints behind ApiRepository: the regions the account can see. */
final class LinkRoutes {
    static void register(StubBackend b) {
        List<Map<String, Object>> regions = new ArrayList<>();
        String[] names = {"North", "South", "East", "West"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> region = new LinkedHashMap<>();
            region.put("id", (long) i + 1);
            region.put("name", names[i]);
            regions.add(region);
        }
        b.route("GET", "regions", r -> {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("data", regions);
            return StubBackend.Reply.ok(body);
        });
    }
}
