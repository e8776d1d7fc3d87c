/*
 * Keeps the login id and the session object in static fields. Both are read and written under the
 * class lock, so each thread sees the latest value set by any other. Both are null until set, and
 * setting null clears them.
 */
package app.core.common.utils;

/** The signed-in login id and the session in progress (null when none). */
public final class SessionProvider {
    private static String loginId;
    private static Object session;

    private SessionProvider() {
    }

    public static synchronized void setLoginId(String id) {
        loginId = id;
    }

    public static synchronized String getLoginId() {
        return loginId;
    }

    public static synchronized void setSession(Object value) {
        session = value;
    }

    public static synchronized Object getSession() {
        return session;
    }
}
