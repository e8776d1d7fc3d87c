package backend;

/** Start-up endpoints of the stub backend: brand profile and app init. */
final class CoreRoutes {
    static void register(StubBackend backend) {
    }
}
