/*
 * Forwards Cast API client connection events to the session's CastSession binder. A connection
 * becomes notifyStarted after the media client's onConnected. Failure and disconnect become
 * notifyStatus with a ConnectionResult built from the error code, and suspension passes its cause
 * through. Each callback does nothing while castSession is null, and a RemoteException is logged
 * and swallowed rather than rethrown.
 */
package cast.session;

import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionCallbackForwarder extends ConnectionCallbacks {
    public final SessionManager session;

    public ConnectionCallbackForwarder(SessionManager session) {
        this.session = session;
    }

    @Override
    public final void onConnected() {
        if (this.session.castSession != null) {
            try {
                // The local media client handle, if any, is notified before the remote
                // notifyStarted; a null handle skips that step.
                MediaClient manager = this.session.handle;
                if (manager != null) {
                    manager.onConnected();
                }
                this.session.castSession.notifyStarted();
            } catch (RemoteException e) {
                SessionManager.LOGGER.d(e, "Unable to call %s on %s.", "onConnected", CastSession.class.getSimpleName());
            }
        }
    }

    @Override
    public final void onConnectionFailed(int errorCode) {
        if (this.session.castSession != null) {
            try {
                // Failure and disconnect send the same kind of status, differing only in the error
                // code and the method name logged.
                this.session.castSession.notifyStatus(new ConnectionResult(errorCode));
            } catch (RemoteException e) {
                SessionManager.LOGGER.d(e, "Unable to call %s on %s.", "onConnectionFailed", CastSession.class.getSimpleName());
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        if (this.session.castSession != null) {
            try {
                this.session.castSession.notifySuspended(cause);
            } catch (RemoteException e) {
                SessionManager.LOGGER.d(e, "Unable to call %s on %s.", "onConnectionSuspended", CastSession.class.getSimpleName());
            }
        }
    }

    @Override
    public final void onDisconnected(int errorCode) {
        if (this.session.castSession != null) {
            try {
                this.session.castSession.notifyStatus(new ConnectionResult(errorCode));
            } catch (RemoteException e) {
                SessionManager.LOGGER.d(e, "Unable to call %s on %s.", "onDisconnected", CastSession.class.getSimpleName());
            }
        }
    }
}
