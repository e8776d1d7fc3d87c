/*
 * Holds the signed-in user's permissions in one process-wide instance, created eagerly. Callers
 * set the permissions once they are known and read them back through getInstance. Permissions is
 * immutable and carries only whether driver data may be written.
 */
package app.core.common.data.manager;

/** The signed-in user's permissions; null until they are known. */
public class PermissionManager {

    /** What the user may change. */
    public static class Permissions {
        private final boolean driverWrite;

        public Permissions(boolean driverWrite) {
            this.driverWrite = driverWrite;
        }

        public boolean getDriverWrite() {
            return driverWrite;
        }
    }

    private static final PermissionManager instance = new PermissionManager();

    private Permissions permissions;

    public static PermissionManager getInstance() {
        return instance;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }
}
