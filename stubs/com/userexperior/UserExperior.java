/*
 * Stand-in for the UserExperior session-recording SDK (not served here): keeps the listener the app
 * sets; it records nothing.
 */
package com.userexperior;

public final class UserExperior {

    public interface UserExperiorListener {
        void onUserExperiorStarted();
    }

    private static UserExperiorListener listener;

    private UserExperior() {
    }

    /**
     * Only stores the listener, so onUserExperiorStarted is never called, unlike the real SDK,
     * which calls it once recording starts.
     */
    public static void setUserExperiorListener(UserExperiorListener userExperiorListener) {
        listener = userExperiorListener;
    }
}
