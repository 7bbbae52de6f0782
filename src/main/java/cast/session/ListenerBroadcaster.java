/*
 * Fans out Cast listener events to each listener registered on the session manager. Each method
 * copies the listener set into a new HashSet before iterating. A listener may therefore add or
 * remove listeners during its callback without causing a ConcurrentModificationException in that
 * loop. Application disconnect is the only event that also updates the session manager's own state
 * first.
 */
package cast.session;

import java.util.HashSet;
import java.util.Iterator;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;

public final class ListenerBroadcaster extends Cast.Listener {
    public final SessionManager session;

    public ListenerBroadcaster(SessionManager session) {
        this.session = session;
    }

    @Override
    public final void onActiveInputStateChanged(int sessionId) {
        // Iteration follows HashSet order, so listeners are not called in registration order.
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            Cast.Listener item = (Cast.Listener) iterator.next();
            item.onActiveInputStateChanged(sessionId);
        }
    }

    @Override
    public final void onApplicationDisconnected(int sessionId) {
        // Session state is updated before the listeners run, so they see the updated state. The
        // same int goes to updateStatus, setState and each listener.
        SessionManager.updateStatus(this.session, sessionId);
        this.session.setState(sessionId);
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            Cast.Listener item = (Cast.Listener) iterator.next();
            item.onApplicationDisconnected(sessionId);
        }
    }

    @Override
    public final void onApplicationMetadataChanged(ApplicationMetadata metadata) {
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            Cast.Listener item = (Cast.Listener) iterator.next();
            item.onApplicationMetadataChanged(metadata);
        }
    }

    @Override
    public final void onApplicationStatusChanged() {
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            Cast.Listener item = (Cast.Listener) iterator.next();
            item.onApplicationStatusChanged();
        }
    }

    @Override
    public final void onStandbyStateChanged(int id) {
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            Cast.Listener item = (Cast.Listener) iterator.next();
            item.onStandbyStateChanged(id);
        }
    }

    @Override
    public final void onVolumeChanged() {
        Iterator iterator = new HashSet(this.session.listeners).iterator();
        while (iterator.hasNext()) {
            Cast.Listener item = (Cast.Listener) iterator.next();
            item.onVolumeChanged();
        }
    }
}
