package backend;

import com.google.gson.JsonObject;

/** Start-up endpoints: the brand profile, the app's start-up data and the minimum app version. */
public final class CoreRoutes {
    public final JsonObject brandProfile = new JsonObject();
    public final JsonObject appInit = new JsonObject();
    public long minVersion = 1;

    CoreRoutes() {
        brandProfile.addProperty("brand_name", "Loco");
        brandProfile.addProperty("primary_color", "#1E88E5");
        appInit.addProperty("support_phone", "1800000000");
    }

    void register(StubBackend backend) {
        backend.route("GET", "brand/profile", request -> StubBackend.Reply.ok(brandProfile));
        backend.route("GET", "app/init", request -> StubBackend.Reply.ok(appInit));
        backend.route("GET", "app/version", request -> {
            JsonObject version = new JsonObject();
            version.addProperty("min_version", minVersion);
            return StubBackend.Reply.ok(version);
        });
    }
}
