// Stands in for the Twitter kit's com.twitter.sdk.android.core.SessionManager: the active session, kept in memory.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
