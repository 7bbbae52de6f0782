package cast.session;

import java.util.HashSet;
import java.util.Iterator;

import cast.AppMetadata;
import cast.CastApi;

/**
 * Fans each session event out to every listener registered on the session manager.
 */
public final class ListenerBroadcaster extends CastApi.Listener {
    public final SessionManager session;

    public ListenerBroadcaster(SessionManager session) {
        this.session = session;
    }

    @Override
    public final void onSessionStarting(int sessionId) {
        // Iterates over a copy of the listener set, so a listener may add or remove listeners
        // during its callback without a ConcurrentModificationException. Call order across
        // listeners is unspecified.
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            CastApi.Listener item = (CastApi.Listener) iterator.next();
            item.onSessionStarting(sessionId);
        }
    }

    @Override
    public final void onSessionStarted(int sessionId) {
        // The session status and state are updated from sessionId before any listener is told that
        // the session started.
        SessionManager.updateStatus(this.session, sessionId);
        this.session.setState(sessionId);
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            CastApi.Listener item = (CastApi.Listener) iterator.next();
            item.onSessionStarted(sessionId);
        }
    }

    @Override
    public final void onSessionResumed(AppMetadata metadata) {
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            CastApi.Listener item = (CastApi.Listener) iterator.next();
            item.onSessionResumed(metadata);
        }
    }

    @Override
    public final void onSessionEnding() {
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            CastApi.Listener item = (CastApi.Listener) iterator.next();
            item.onSessionEnding();
        }
    }

    @Override
    public final void onSessionResuming(int id) {
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            CastApi.Listener item = (CastApi.Listener) iterator.next();
            item.onSessionResuming(id);
        }
    }

    @Override
    public final void onSessionStartFailed() {
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            CastApi.Listener item = (CastApi.Listener) iterator.next();
            item.onSessionStartFailed();
        }
    }
}
