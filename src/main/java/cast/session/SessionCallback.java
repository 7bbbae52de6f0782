/*
 * Empty default methods let subclasses override only the status, recovery or suspension events
 * they handle.
 */
package cast.session;

public abstract class SessionCallback {
    public void onStatusChanged(int state, int status) {
    }

    public void onSessionRecovered(int state) {
    }

    public void onSessionSuspended(int state) {
    }
}
