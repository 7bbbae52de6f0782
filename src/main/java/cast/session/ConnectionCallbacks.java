package cast.session;

/**
 * The connection callbacks the Cast client reports to a session.
 */
public abstract class ConnectionCallbacks {
    public abstract void onConnected();

    public abstract void onConnectionFailed(int errorCode);

    public abstract void onConnectionSuspended(int cause);

    public abstract void onDisconnected(int errorCode);
}
